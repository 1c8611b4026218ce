/*
 * Adds extra loot for players with the luck effect, on the server and skipping players with
 * m_150110_().f_35937_ set. For tagged ores, and for crops passing m_52307_, it rolls the block's
 * loot a second time, takes one stack as a template and spawns single-item copies alongside the
 * block's normal drops. For mob kills it grows each dropped stack in place. Both paths run
 * levelLuck times half the stack size (rounded up) tries, each succeeding with chance 0.5.
 */
package com.telbevia.minenotch.effect;

import com.telbevia.minenotch.util.ModTags;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class LuckEvents {

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player.m_150110_().f_35937_) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        MobEffectInstance luck = player.m_21124_(MobEffects.f_19621_);
        if (luck == null) return;

        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        if (!player.m_36298_(state)) return;

        int levelLuck = luck.m_19564_() + 1;

        // The ore branch returns at its end, so a block that is both a tagged ore and a crop is
        // treated only as an ore.
        if (state.m_204336_(ModTags.FORGE_ORES) || state.m_204336_(ModTags.COMMON_ORES)) {

            LootParams.Builder builder = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, pos.m_252807_())
                    .m_287286_(LootContextParams.f_81461_, state)
                    .m_287286_(LootContextParams.f_81463_, player.m_21205_())
                    .m_287289_(LootContextParams.f_81455_, player);

            // This separate roll only chooses what to copy; the break event is not cancelled, so
            // the block's own drops still fall.
            List<ItemStack> drops = state.m_287290_(builder);
            if (drops.isEmpty()) return;

            ItemStack original = ItemStack.f_41583_;
            // The first non-BlockItem drop becomes the template, so an ore that drops only its own
            // block gets no bonus.
            for (ItemStack drop : drops) {
                if (drop.m_41720_() instanceof BlockItem) continue;
                original = drop.m_41777_();
                break;
            }
            if (original.m_41619_()) return;

            // Each luck level gives a half chance per attempt to drop one extra item
            int attempts = Math.max(1, (original.m_41613_() + 1) / 2);

            // Worked case: a roll of 5 items gives attempts 3, and at amplifier 1 (levelLuck 2)
            // that makes 6 tries, about 3 extra items on average. A single item still gets one
            // attempt.
            for (int i = 0; i < levelLuck * attempts; i++) {
                if (level.m_213780_().m_188501_() < 0.5f) {
                    Block.m_49840_(level, pos, original.m_255036_(1));
                }
            }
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

            ItemStack original = ItemStack.f_41583_;
            // Unlike the ore branch, block items are allowed here. Only empty stacks and items
            // whose registry path ends in _seeds or _seed are skipped, so the produce is
            // multiplied rather than the seeds.
            for (ItemStack drop : drops) {
                if (drop.m_41619_()) continue;
                String path = drop.m_41720_().m_204114_().m_205785_().m_135782_().m_135815_().toLowerCase();
                if (path.endsWith("_seeds") || path.endsWith("_seed")) continue;
                original = drop.m_41777_();
                break;
            }
            if (original.m_41619_()) return;

            // Same count rule as for ores: a crop roll of 3 items gives attempts 2, times
            // levelLuck tries.
            int attempts = Math.max(1, (original.m_41613_() + 1) / 2);

            for (int i = 0; i < levelLuck * attempts; i++) {
                if (level.m_213780_().m_188501_() < 0.5f) {
                    Block.m_49840_(level, pos, original.m_255036_(1));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMobDrops(LivingDropsEvent event) {
        // Only kills whose m_7639_() source is a player are boosted.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_150110_().f_35937_) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        MobEffectInstance luck = player.m_21124_(MobEffects.f_19621_);
        if (luck == null) return;

        int levelLuck = luck.m_19564_() + 1;

        event.getDrops().forEach(entity -> {
            ItemStack stack = entity.m_32055_();
            if (stack.m_41619_()) return;
            if (stack.m_41741_() == 1) return;
            // attempts uses the stack size before any growth: a stack of 2 gives 1 attempt, so at
            // levelLuck 3 up to 3 items are added, each with chance 0.5. Stacks whose m_41741_()
            // is 1 were skipped just above.
            int attempts = Math.max(1, (stack.m_41613_() + 1) / 2);
            for (int i = 0; i < levelLuck * attempts; i++) {
                if (level.m_213780_().m_188501_() < 0.5f) {
                    stack.m_41769_(1);
                }
            }
        });
    }
}
