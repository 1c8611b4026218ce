/*
 * Cuts rewards for players with the unluck effect, scaled by its level. Tagged ores, and crops
 * passing m_52307_, have their break cancelled and are replaced by a fresh loot roll whose stacks
 * are trimmed one item at a time. Mob drops are trimmed in place, and breeding caused by the
 * player can fail outright. Every path uses the chance 1 - 0.5 / 2^(level - 1), and trimming never
 * takes a stack below one item.
 */
package com.telbevia.minenotch.effect;

import com.telbevia.minenotch.util.ModTags;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class UnluckEvents {

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player.m_150110_().f_35937_) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        MobEffectInstance unluck = player.m_21124_(MobEffects.f_19590_);
        if (unluck == null) return;

        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        if (!player.m_36298_(state)) return;

        // levelUnluck is m_19564_() + 1, so level 2 gives a chance of 0.75 and level 3 gives
        // 0.875. The shift is capped at 20 because in Java 1 << 31 is negative and 1 << 32 wraps
        // to 1.
        int levelUnluck = unluck.m_19564_() + 1;
        // 0.5 at level 1, rising towards 1 with each further level
        float removeChance = 1f - (0.5f / (1 << Math.min(levelUnluck - 1, 20)));

        if (state.m_204336_(ModTags.FORGE_ORES) || state.m_204336_(ModTags.COMMON_ORES)) {
            LootParams.Builder builder = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, pos.m_252807_())
                    .m_287286_(LootContextParams.f_81461_, state)
                    .m_287286_(LootContextParams.f_81463_, player.m_21205_())
                    .m_287289_(LootContextParams.f_81455_, player);

            // This roll, trimmed, replaces the block's own drops: the break is cancelled and the
            // block removed without them.
            List<ItemStack> drops = state.m_287290_(builder);
            // With an empty roll the event stays uncancelled and the block breaks normally.
            if (drops.isEmpty()) return;

            for (ItemStack drop : drops) {
                if (drop.m_41720_() instanceof BlockItem) continue;
                // Each pass removes one item while the random roll stays below removeChance,
                // stopping at one item. At 0.75, a stack of 3 ends at 3 with chance 0.25, at 2
                // with 0.1875 and at 1 with 0.5625. Block-item drops skip this and are spawned
                // untouched.
                while (drop.m_41613_() > 1 && level.m_213780_().m_188501_() < removeChance) {
                    drop.m_41774_(1);
                }
            }
            // Cancelling stops the player's own break, so the block is removed here and the
            // trimmed list is spawned in place of its normal drops.
            event.setCanceled(true);
            level.m_46961_(pos, false);
            drops.forEach(drop -> Block.m_49840_(level, pos, drop));
            return;
        }

        if (state.m_60734_() instanceof CropBlock crop) {
            if (!crop.m_52307_(state)) return;

            LootParams.Builder builder = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, pos.m_252807_())
                    .m_287286_(LootContextParams.f_81461_, state)
                    .m_287286_(LootContextParams.f_81463_, player.m_21205_())
                    .m_287289_(LootContextParams.f_81455_, player);

            List<ItemStack> drops = state.m_287290_(builder);
            if (drops.isEmpty()) return;

            // Seeds and empty stacks are exempt from trimming but are still spawned below with the
            // rest.
            for (ItemStack drop : drops) {
                if (drop.m_41619_()) continue;
                String path = drop.m_41720_().m_204114_().m_205785_().m_135782_().m_135815_().toLowerCase();
                if (path.endsWith("_seeds") || path.endsWith("_seed")) continue;
                while (drop.m_41613_() > 1 && level.m_213780_().m_188501_() < removeChance) {
                    drop.m_41774_(1);
                }
            }
            event.setCanceled(true);
            level.m_46961_(pos, false);
            drops.forEach(drop -> Block.m_49840_(level, pos, drop));
        }
    }

    @SubscribeEvent
    public static void onMobDrops(LivingDropsEvent event) {
        // Only player-caused kills are trimmed. Each stack loses items through the same
        // stop-at-one loop, and stacks whose m_41741_() is 1 are skipped.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_150110_().f_35937_) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        MobEffectInstance unluck = player.m_21124_(MobEffects.f_19590_);
        if (unluck == null) return;

        int levelUnluck = unluck.m_19564_() + 1;
        float removeChance = 1f - (0.5f / (1 << Math.min(levelUnluck - 1, 20)));

        event.getDrops().forEach(entity -> {
            ItemStack stack = entity.m_32055_();
            if (stack.m_41619_()) return;
            if (stack.m_41741_() == 1) return;
            while (stack.m_41613_() > 1 && level.m_213780_().m_188501_() < removeChance) {
                stack.m_41774_(1);
            }
        });
    }

    @SubscribeEvent
    public static void onBreed(BabyEntitySpawnEvent event) {
        Player player = event.getCausedByPlayer();
        // Breeding not tied to a player is never affected.
        if (player == null) return;

        MobEffectInstance unluck = player.m_21124_(MobEffects.f_19590_);
        if (unluck == null) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        int levelUnluck = unluck.m_19564_() + 1;
        // Same curve as removeChance: at level 1, half of the player's breedings fail; at level 2,
        // three in four.
        float failChance = 1f - (0.5f / (1 << Math.min(levelUnluck - 1, 20)));

        if (level.m_213780_().m_188501_() < failChance) {
            AgeableMob child = event.getChild();
            // The child is discarded only if m_6084_() holds, but the event is cancelled either
            // way.
            if (child != null && child.m_6084_()) {
                child.m_146870_();
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
    }
}
