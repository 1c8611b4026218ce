/*
 * Checks four changes to world events: a firework cooldown while gliding, the anvil's netherite
 * upgrade, random nether respawn on solid ground, and the Death effect that follows a used totem.
 * Each test makes its own levels and players through the ModTest helpers; only the respawn test
 * shares one nether level across its loop. Results are read back from stack counts, cooldowns,
 * anvil fields, positions and active effects.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import com.telbevia.minenotch.effect.ModEffects;

import org.junit.jupiter.api.Test;

class WorldEventsTest extends ModTest {
    /** A rocket used while gliding starts a 40/50/60 cooldown for Flight 1/2/3 (40 without), in which it cannot be used; on the ground it is untouched. */
    @Test
    void fireworkCooldownWhileGliding() {
        // Indexed by flight - 1; the fourth entry is for the round whose rockets have no Fireworks
        // tag at all.
        int[] cooldowns = {40, 50, 60, 40};
        for (int flight = 1; flight <= 4; flight++) {
            Player player = player(level());
            player.setFallFlying(true);
            ItemStack rockets = new ItemStack(Items.f_42688_, 5);
            if (flight <= 3) {
                CompoundTag fireworks = new CompoundTag();
                // The flight level is stored as a byte under Flight inside the Fireworks compound.
                fireworks.putByte("Flight", (byte) flight);
                rockets.m_41784_().put("Fireworks", fireworks);
            }
            player.setItemInHand(InteractionHand.MAIN_HAND, rockets);
            // The first use while gliding takes one rocket, 5 to 4, and starts the cooldown.
            player.useItem(InteractionHand.MAIN_HAND);
            assertEquals(4, rockets.m_41613_());
            assertEquals(cooldowns[flight - 1], player.m_36335_().getRemaining(Items.f_42688_));
            // For Flight 2, for example, 49 ticks each followed by a use are all refused, and the
            // use after the 50th tick spends the next rocket.
            for (int i = 1; i < cooldowns[flight - 1]; i++) {
                player.m_8119_();
                player.useItem(InteractionHand.MAIN_HAND);
            }
            assertEquals(4, rockets.m_41613_());
            player.m_8119_();
            player.useItem(InteractionHand.MAIN_HAND);
            assertEquals(3, rockets.m_41613_());
        }
        Player walker = player(level());
        walker.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42688_, 5));
        // Without gliding, the use starts no cooldown and leaves all 5 rockets.
        walker.useItem(InteractionHand.MAIN_HAND);
        assertFalse(walker.m_36335_().m_41519_(Items.f_42688_));
        assertEquals(5, walker.m_21205_().m_41613_());
    }

    /** Each diamond piece or the diamond dagger with a netherite ingot gives its netherite counterpart with the whole tag, cost 10, one ingot. */
    @Test
    void netheriteAnvilUpgradesDiamondGear() {
        // Each pair is an upgradable input and the item it must become; the last pair uses the
        // mod's own daggers.
        Item[][] pairs = {{Items.f_42388_, Items.f_42393_}, {Items.f_42390_, Items.f_42395_}, {Items.f_42391_, Items.f_42396_},
                {Items.f_42389_, Items.f_42394_}, {Items.f_42392_, Items.f_42397_}, {Items.f_42472_, Items.f_42480_},
                {Items.f_42473_, Items.f_42481_}, {Items.f_42474_, Items.f_42482_}, {Items.f_42475_, Items.f_42483_},
                {Minenotch.DIAMOND_DAGGER.get(), Minenotch.NETHERITE_DAGGER.get()}};
        // One anvil is reused for every pair, and each createResult call overwrites output, cost
        // and repairItemCountCost.
        AnvilMenu anvil = new AnvilMenu(player(level()));
        for (Item[] pair : pairs) {
            ItemStack left = new ItemStack(pair[0]);
            left.m_41721_(7);
            // Damage 7 and a Name string make sure the tag being compared is not empty.
            left.m_41784_().putString("Name", "Old");
            // Three ingots are offered, but only one must be spent.
            anvil.createResult(left, new ItemStack(Items.f_42418_, 3));
            assertSame(pair[1], anvil.output.m_41720_());
            assertEquals(left.m_41783_(), anvil.output.m_41783_());
            // The output's tag equals the input's but is a separate object, so changing one leaves
            // the other alone.
            assertNotSame(left.m_41783_(), anvil.output.m_41783_());
            assertEquals(10, anvil.cost);
            assertEquals(1, anvil.repairItemCountCost);
        }
        // An input with no upgrade gives an empty output and a cost of 0.
        anvil.createResult(new ItemStack(Items.f_42388_), new ItemStack(Items.f_42460_));
        assertTrue(anvil.output.m_41619_());
        assertEquals(0, anvil.cost);
    }

    /** Respawning into the nether without a respawn position lands within 500 blocks on sturdy ground under open sky; otherwise untouched. */
    @Test
    void randomRespawnOnSturdyGround() {
        ServerLevel nether = new ServerLevel(Level.NETHER);
        // A band of stone columns between water columns: every other spot is unfit.
        for (int x = -500; x <= 500; x++) {
            // Even x holds stone and odd x holds water at y 40, so any valid landing spot is a
            // stone column with feet at 41.
            for (int z = -100; z <= 100; z++) nether.setBlock(new BlockPos(x, 40, z), (x % 2 == 0 ? Blocks.STONE : Blocks.WATER).m_49966_());
        }
        for (int i = 0; i < 5; i++) {
            ServerPlayer player = player(level());
            // No respawn position is set, so the random placement applies.
            player.respawn(nether, 0.5, 100, 0.5);
            BlockPos feet = player.m_20183_();
            assertEquals(41, feet.m_123342_());
            // The block under the feet must have a sturdy top face, which rules out the water
            // columns.
            assertTrue(nether.m_8055_(feet.m_7495_()).m_60783_(nether, feet.m_7495_(), Direction.UP));
            // The bound is 501 rather than 500, leaving room for the block-center offset.
            assertTrue(Math.hypot(player.m_20185_(), player.m_20189_()) <= 501);
        }
        ServerPlayer home = player(level());
        home.setRespawnPosition(new BlockPos(0, 100, 0));
        home.respawn(nether, 0.5, 100, 0.5);
        // With a respawn position set, the requested height of 100 is kept.
        assertEquals(100, home.m_20186_());
        ServerPlayer overworld = player(level());
        overworld.respawn(level(), 0.5, 100, 0.5);
        // Respawning into a non-nether level is left untouched as well.
        assertEquals(100, overworld.m_20186_());
    }

    /** A used totem gives Death for 12000 ticks on the next tick; Death resists removal and milk, and makes the next totem fail. */
    @Test
    void deathEffectAfterATotem() {
        Player player = player(level());
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        // With a totem in the off hand, 100 damage leaves 1 health.
        player.m_6469_(player.m_269291_().generic(), 100);
        assertEquals(1, player.getHealth());
        // Death is not applied on the damage itself, only from the next tick.
        assertFalse(player.m_21023_(ModEffects.DEATH.get()));
        player.m_8119_();
        assertEquals(12000, player.m_21124_(ModEffects.DEATH.get()).getDuration());
        // removeEffect returns false and the effect stays.
        assertFalse(player.removeEffect(ModEffects.DEATH.get()));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MILK_BUCKET));
        player.useItem(InteractionHand.MAIN_HAND);
        // 32 ticks are enough to finish the milk, as the use is over, yet Death remains.
        for (int i = 0; i < 32; i++) player.m_8119_();
        assertFalse(player.m_6117_());
        assertTrue(player.m_21023_(ModEffects.DEATH.get()));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        player.m_6469_(player.m_269291_().generic(), 100);
        // With Death active, a second fatal hit kills the player, and the totem stays unspent in
        // the off hand.
        assertFalse(player.m_6084_());
        assertEquals(1, player.m_21206_().m_41613_());
    }
}
