/*
 * Checks the slingshot and its slime projectile: ammo taken in inventory order, draw-time
 * thresholds, the ready cue, per-ammo damage and durability, and the slime shot's bounce, rest,
 * drop, knockback and being sent back. The static helpers build a level with cows and an armed
 * shooter, run whole level ticks, count recorded sounds and look for dropped items. draw takes a
 * snapshot of the level's entities before using the slingshot, so it can return the entity that
 * appeared after the release.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.telbevia.minenotch.entity.SlimeProjectileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SlingshotTest extends ModTest {
    static void ticks(Level level, int n) {
        // Level ticks move every entity, which is what projectiles need to fly and hit.
        for (int i = 0; i < n; i++) level.tick();
    }

    static long sounds(Level level, SoundEvent sound) {
        // The level's sound record only grows, so these counts are totals since the level was
        // made.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    static boolean dropped(Level level, Item item) {
        return level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(item));
    }

    static AgeableMob cow(Level level, double z) {
        AgeableMob cow = EntityType.COW.create(level);
        // Cows are placed on the z axis, straight ahead of a shooter with no rotation.
        cow.setPos(0, 0, z);
        level.m_7967_(cow);
        return cow;
    }

    /** A player holding a slingshot in slot 0, with the given ammo from slot 1 on. */
    static ServerPlayer shooter(ServerLevel level, Item... ammo) {
        ServerPlayer player = player(level);
        // Slot 0 is the selected hotbar slot, so the slingshot ends up in the main hand.
        player.m_150109_().f_35974_.set(0, new ItemStack(Minenotch.SLINGSHOT.get()));
        for (int i = 0; i < ammo.length; i++) player.m_150109_().f_35974_.set(i + 1, new ItemStack(ammo[i]));
        return player;
    }

    /** Draws for the given ticks and lets go; returns what was shot, or null. */
    static Entity draw(ServerPlayer player, int ticks) {
        Level level = player.m_9236_();
        // The copied list is a fixed snapshot, so the entities added during the draw can be told
        // apart; if none were added, null is returned.
        List<Entity> before = List.copyOf(level.getEntities());
        player.useItem(InteractionHand.MAIN_HAND);
        ticks(level, ticks);
        player.releaseUsingItem();
        return level.getEntities().stream().filter(e -> !before.contains(e)).findFirst().orElse(null);
    }

    /** Refused without ammo; the cue once at 12 ticks; under 12 nothing; at 17 a 1.6 shot of the first ammo, costs unless creative. */
    @Test
    void slingshotShootsAmmoInOrder() {
        ServerLevel level = level();
        ServerPlayer player = shooter(level);
        // With no ammo, even a 20-tick draw shoots nothing.
        assertNull(draw(player, 20));
        player.m_150109_().f_35974_.set(1, new ItemStack(Items.f_42749_));
        player.m_150109_().f_35974_.set(2, new ItemStack(Items.f_42587_));
        player.m_150109_().f_35974_.set(3, new ItemStack(Items.f_151049_));
        ItemStack slingshot = player.m_21205_();
        AgeableMob cow = cow(level, 4);
        // A draw of 11 ticks shoots nothing and plays no cue.
        assertNull(draw(player, 11));
        assertEquals(0, sounds(level, SoundEvents.f_11841_));
        // Expected damage per round; the fourth round is in creative, with every ammo slot already
        // empty, and still shoots for 3.
        float[] damage = {3, 4, 5, 3};
        for (int i = 0; i < 4; i++) {
            // Only the last round is in creative mode.
            player.m_150110_().f_35937_ = i == 3;
            float health = cow.getHealth();
            player.useItem(InteractionHand.MAIN_HAND);
            ticks(level, 12);
            // The cue count rises by exactly one per round.
            assertEquals(i, sounds(level, SoundEvents.f_11841_));
            Entity shot = draw(player, 5);
            assertEquals(i + 1, sounds(level, SoundEvents.f_11841_));
            // Shot speed is 1.6, within a tolerance of 0.06.
            assertEquals(1.6, shot.m_20184_().m_82553_(), 0.06);
            // The ammo slot used this round is now empty; in the last round index 3 is checked
            // again and is still empty.
            assertTrue(player.m_150109_().f_35974_.get(Math.min(i + 1, 3)).m_41619_());
            // Three more ticks carry the shot 4 blocks to the cow, and it is gone after the hit.
            ticks(level, 3);
            assertTrue(shot.isRemoved());
            assertEquals(health - damage[i], cow.getHealth());
        }
        // Only the three survival shots wore the slingshot, leaving it at 3 damage; the creative
        // shot and the empty draws cost nothing.
        assertEquals(3, slingshot.m_41773_());
    }

    /** A slime shot bounces off the floor, rests and turns into a slime ball after 100 ticks; a ceiling sends it down. */
    @Test
    void slimeShotBouncesRestsAndBecomesABall() {
        ServerLevel level = level();
        // An 11 by 11 stone floor at y -1 gives the shot something to land on.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.m_49966_());
        }
        ServerPlayer player = shooter(level, Items.f_42518_);
        // A pitch of 90 aims straight down.
        player.setXRot(90);
        Entity shot = assertInstanceOf(SlimeProjectileEntity.class, draw(player, 17));
        boolean bounced = false;
        int still = 0;
        // Ticking stops once the shot is removed, with 2000 ticks as the cap.
        for (int i = 0; i < 2000 && !shot.isRemoved(); i++) {
            level.tick();
            // Any tick with upward velocity counts as a bounce.
            bounced |= shot.m_20184_().f_82480_ > 0;
            // still counts consecutive motionless ticks and resets on any movement, so 100 at
            // removal means it lay still for exactly 100 ticks in a row.
            still = shot.m_20184_().m_82556_() == 0 ? still + 1 : 0;
        }
        assertTrue(bounced);
        assertEquals(100, still);
        assertTrue(dropped(level, Items.f_42518_));

        // a ceiling sends it back down, even slowly
        level.setBlock(new BlockPos(0, 20, 0), Blocks.STONE.m_49966_());
        // The ball starts at 19.95, just under the stone at y 20, moving up at 0.1, so one tick is
        // enough to reach the ceiling.
        SlimeProjectileEntity ball = new SlimeProjectileEntity(level, player);
        ball.setPos(0.5, 19.95, 0.5);
        ball.m_20334_(0, 0.1, 0);
        level.m_7967_(ball);
        level.tick();
        assertTrue(ball.m_20184_().f_82480_ < 0);
    }

    /** A hit mob is knocked back and the ball drops; an attack or another projectile sends it back faster, owner changed. */
    @Test
    void slimeShotKnocksBackAndIsSentBack() {
        ServerLevel level = level();
        AgeableMob cow = cow(level, 4);
        // The shooter has no rotation, so the shot flies along +z toward the cow 4 blocks away.
        Entity shot = draw(shooter(level, Items.f_42518_), 17);
        ticks(level, 3);
        assertTrue(shot.isRemoved());
        // The cow is pushed along +z by more than 1 and up by more than 0.2, with no loss of
        // health.
        assertTrue(cow.m_20184_().f_82481_ > 1 && cow.m_20184_().f_82480_ > 0.2);
        assertEquals(20, cow.getHealth());
        assertTrue(dropped(level, Items.f_42518_));

        SlimeProjectileEntity slime = new SlimeProjectileEntity(level, player(level));
        slime.setPos(0, 10, 10);
        level.m_7967_(slime);
        ServerPlayer batter = player(level);
        // A yaw of 180 faces -z; the hit sets the batter as owner and the z velocity to -1.8 *
        // 1.15 = -2.07.
        batter.setYRot(180);
        batter.attack(slime);
        assertSame(batter, slime.m_19749_());
        assertEquals(-1.8 * 1.15, slime.m_20184_().f_82481_, 1e-6);
        ServerPlayer archer = player(level);
        // A yaw of 90 faces -x; the arrow starts one block on the slime's -z side.
        archer.setYRot(90);
        Arrow arrow = EntityType.ARROW.create(level);
        arrow.setPos(slime.m_20185_(), slime.m_20186_(), slime.m_20189_() - 1);
        arrow.m_5602_(archer);
        level.m_7967_(arrow);
        level.tick();
        assertTrue(arrow.isRemoved());
        assertSame(archer, slime.m_19749_());
        // The arrow hit gives the slime to the archer and sets its x velocity to -1.8 * 1.3 =
        // -2.34.
        assertEquals(-1.8 * 1.3, slime.m_20184_().f_82479_, 1e-6);
    }
}
