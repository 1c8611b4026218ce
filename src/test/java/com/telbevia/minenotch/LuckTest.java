package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class LuckTest extends ModTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /** With Luck, ores and grown crops drop extra single raw items or produce (not seeds), half the attempts; mob drops grow; creative kills get none. */
    @Test
    void luckAddsDrops() {
        // Each break yields one raw iron, and half the attempts add one more, so 200 breaks expect
        // about 300; 260 to 340 allows for the seeded spread.
        List<ItemStack> ore = breakBlocks(MobEffects.f_19621_, Blocks.IRON_ORE.m_49966_(), 200);
        // Extras drop as separate one-item stacks, so the number of stacks measures the attempts.
        assertTrue(ore.stream().allMatch(s -> s.m_150930_(Items.RAW_IRON) && s.m_41613_() == 1));
        assertTrue(ore.size() > 260 && ore.size() < 340, "raw iron " + ore.size());
        List<ItemStack> crop = breakBlocks(MobEffects.f_19621_, Blocks.WHEAT.getStateForAge(7), 200);
        // Seeds are never increased: exactly one seed stack per break.
        assertEquals(200, crop.stream().filter(s -> s.m_150930_(Items.WHEAT_SEEDS)).count());
        int wheat = count(crop, Items.WHEAT);
        assertTrue(wheat > 260 && wheat < 340, "wheat " + wheat);
        // Carrots, their crop's block item, roll 1 to 4: about 500 over 200 breaks untouched.
        int carrots = count(breakBlocks(MobEffects.f_19621_, Blocks.CARROTS.getStateForAge(7), 200), Items.CARROT);
        assertTrue(carrots > 580, "carrots " + carrots);
        // Four wheat give two attempts per kill; the sword never grows.
        int fromMobs = count(kill(MobEffects.f_19621_, false, 100), Items.WHEAT);
        // 100 kills give 400 wheat plus two attempts per kill at one half each, about 100 more, so
        // about 500.
        assertTrue(fromMobs > 470 && fromMobs < 530, "mob wheat " + fromMobs);
        // The sword count stays at one per kill.
        assertEquals(100, count(kill(MobEffects.f_19621_, false, 100), Items.f_42388_));
        // Creative kills give exactly the base 400, with no extras.
        assertEquals(400, count(kill(MobEffects.f_19621_, true, 100), Items.WHEAT));
    }

    /** With Bad Luck the ore and crop rolls are trimmed, never below 1, and are what drops; mob drops are trimmed; breeding fails half the time. */
    @Test
    void badLuckTrimsDropsAndBreeding() {
        // Copper ore rolls 2 to 5 raw copper, 700 over 200 breaks untrimmed.
        List<ItemStack> ore = breakBlocks(MobEffects.f_19590_, Blocks.COPPER_ORE.m_49966_(), 200);
        // Bad Luck still leaves one stack per break; only its size is trimmed.
        assertEquals(200, ore.size());
        assertTrue(ore.stream().allMatch(s -> s.m_150930_(Items.RAW_COPPER) && s.m_41613_() >= 1));
        int copper = count(ore, Items.RAW_COPPER);
        // Untrimmed would be about 700; every stack keeping at least 1 puts the floor at 200.
        assertTrue(copper > 450 && copper < 620, "raw copper " + copper);
        List<ItemStack> crop = breakBlocks(MobEffects.f_19590_, Blocks.WHEAT.getStateForAge(7), 10);
        // Wheat gives one per break, which is already the floor of 1, so 10 breaks give exactly
        // 10.
        assertEquals(10, count(crop, Items.WHEAT));
        assertTrue(count(crop, Items.WHEAT_SEEDS) >= 10);
        int carrots = count(breakBlocks(MobEffects.f_19590_, Blocks.CARROTS.getStateForAge(7), 200), Items.CARROT);
        // The floor of one carrot per break gives the lower bound of 200; untrimmed would be about
        // 500.
        assertTrue(carrots >= 200 && carrots < 420, "carrots " + carrots);
        int fromMobs = count(kill(MobEffects.f_19590_, false, 100), Items.WHEAT);
        // Untrimmed, 100 kills with four wheat each would give 400.
        assertTrue(fromMobs > 100 && fromMobs < 360, "mob wheat " + fromMobs);

        ServerLevel level = level();
        level.m_213780_().setSeed(22);
        Player player = player(level);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 100000));
        AgeableMob a = EntityType.COW.create(level);
        AgeableMob b = EntityType.COW.create(level);
        int born = 0;
        for (int i = 0; i < 200; i++) {
            // Love is set again before every attempt, so each pass is a fresh try.
            a.setInLove(player);
            if (a.spawnChildFromBreeding(b) != null) born++;
        }
        // Half of 200 attempts fail, so about 100 are born; 60 to 140 allows for the seed.
        assertTrue(born > 60 && born < 140, "born " + born);
        // The parents are created but never added to the level, so only children are counted.
        assertEquals(born, level.getEntities().stream().filter(e -> e instanceof AgeableMob).count());
    }

    /** Breaks the block n times with a pickaxe under the effect, in a seeded level; returns what dropped. */
    private static List<ItemStack> breakBlocks(MobEffect effect, BlockState state, int n) {
        ServerLevel level = level();
        // A fixed seed makes the ranges repeatable; each helper uses its own seed.
        level.m_213780_().setSeed(21);
        Player player = player(level);
        player.m_7292_(new MobEffectInstance(effect, 100000));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42390_));
        for (int i = 0; i < n; i++) {
            // Breaking leaves air, which the next line checks, so the block is set again on every
            // pass.
            level.setBlock(POS, state);
            player.breakBlock(POS);
            assertTrue(level.m_8055_(POS).m_60795_());
        }
        return drops(level);
    }

    /** Kills n cows, each with four wheat and a sword as loot, under the effect; returns what dropped. */
    private static List<ItemStack> kill(MobEffect effect, boolean creative, int n) {
        ServerLevel level = level();
        level.m_213780_().setSeed(7);
        Player player = player(level);
        // Creative kills must give no extra drops.
        player.m_150110_().f_35937_ = creative;
        player.m_7292_(new MobEffectInstance(effect, 100000));
        for (int i = 0; i < n; i++) {
            AgeableMob cow = EntityType.COW.create(level);
            cow.loot.addAll(List.of(new ItemStack(Items.WHEAT, 4), new ItemStack(Items.f_42388_)));
            // At 1 health a single attack kills.
            cow.setHealth(1);
            player.attack(cow);
        }
        return drops(level);
    }

    private static List<ItemStack> drops(ServerLevel level) {
        // Every item entity in the level is collected, so each helper starts from a fresh level.
        return level.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    private static int count(List<ItemStack> stacks, Item item) {
        // This sums stack sizes, unlike counting stacks.
        return stacks.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }
}
