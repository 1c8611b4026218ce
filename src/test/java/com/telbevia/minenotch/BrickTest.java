/*
 * Tests the thrown brick in a test world. Each case puts bricks in a player's first slot and
 * throws them with SlingshotTest's draw helper. It then moves time on with ticks or level.tick and
 * checks the result through sound counts, entity state and block state. The first case covers
 * cooldown, stack use, damage and tooltip. The second throws straight down through two glass
 * blocks onto stone, then throws many more bricks to measure how often one drops.
 */
package com.telbevia.minenotch;

import static com.telbevia.minenotch.SlingshotTest.draw;
import static com.telbevia.minenotch.SlingshotTest.sounds;
import static com.telbevia.minenotch.SlingshotTest.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.telbevia.minenotch.entity.BrickEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BrickTest extends ModTest {
    /** A brick is thrown once per 20-tick cooldown, used up unless creative, and hits a mob for 4; its tooltip says throwable. */
    @Test
    void brickIsThrownAndHitsAMob() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        ItemStack bricks = new ItemStack(Items.f_42460_, 5);
        player.m_150109_().f_35974_.set(0, bricks);
        AgeableMob cow = SlingshotTest.cow(level, 2);
        // The first throw gives a BrickEntity, and the cooldown it starts makes an immediate
        // second draw return null.
        Entity brick = assertInstanceOf(BrickEntity.class, draw(player, 0));
        assertNull(draw(player, 0));
        // Only one of the five was used, because the failed second draw took nothing.
        assertEquals(4, bricks.m_41613_());
        assertEquals(1, sounds(level, SoundEvents.f_12473_));
        // SlingshotTest.cow put the cow 2 away, so four ticks are enough for the brick to reach it
        // and be removed on impact.
        ticks(level, 4);
        assertTrue(brick.isRemoved());
        assertEquals(16, cow.getHealth());
        // Four plus fifteen ticks since the throw is still inside the 20-tick cooldown, so the
        // draw is refused; one more level tick frees it.
        ticks(level, 15);
        assertNull(draw(player, 0));
        level.tick();
        // In creative mode the throw succeeds but the stack stays at 4.
        player.m_150110_().f_35937_ = true;
        assertInstanceOf(BrickEntity.class, draw(player, 0));
        assertEquals(4, bricks.m_41613_());
        // Only the last tooltip line is checked, so lines added before it do not matter.
        List<Component> lines = bricks.getTooltipLines(player, TooltipFlag.NORMAL);
        assertEquals("Throwable", lines.get(lines.size() - 1).getString());
    }

    /** Glass and a glass pane break and the brick flies on slowed; another block stops it, dropping a brick a fifth of the time. */
    @Test
    void brickBreaksGlassAndStopsAtOtherBlocks() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42460_));
        // Pitch 90 aims straight down from y 20, so the path crosses y 18, then y 16, then the
        // stone at y 10.
        player.setXRot(90);
        player.m_6021_(0.5, 20, 0.5);
        level.setBlock(new BlockPos(0, 18, 0), Blocks.f_50058_.m_49966_());
        level.setBlock(new BlockPos(0, 16, 0), Blocks.f_50185_.m_49966_());
        level.setBlock(new BlockPos(0, 10, 0), Blocks.STONE.m_49966_());
        Entity brick = draw(player, 0);
        double speed = 0;
        // Loops until the block at y 18 breaks, keeping the brick's speed from the tick before the
        // break.
        while (level.m_8055_(new BlockPos(0, 18, 0)).m_60713_(Blocks.f_50058_)) {
            speed = brick.m_20184_().m_82553_();
            level.tick();
        }
        assertFalse(brick.isRemoved());
        // Passing the glass keeps 0.7 of the speed, and one tick of drag and gravity follows; from
        // a speed of 1.0 that gives 1.0 × 0.7 × 0.99 + 0.03 = 0.723.
        assertEquals(speed * 0.7 * 0.99 + 0.03, brick.m_20184_().m_82553_(), 1e-3);
        ticks(level, 30);
        assertTrue(brick.isRemoved());
        // The pane at y 16 is gone, while the stone at y 10 stopped the brick without breaking.
        assertTrue(level.m_8055_(new BlockPos(0, 16, 0)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(0, 10, 0)).m_60713_(Blocks.STONE));
        // One sound for each of the two glass blocks broken, and a single impact sound from the
        // stone.
        assertEquals(2, sounds(level, SoundEvents.f_11983_));
        assertEquals(1, sounds(level, SoundEvents.f_12447_));

        // Spawns the entities directly, with no cooldown or stack in the way, so all 200 land on
        // the same stone in one batch.
        int thrown = 200;
        for (int i = 0; i < thrown; i++) {
            BrickEntity next = new BrickEntity(level, player);
            next.m_37251_(player, 90, 0, 0, 0.5F, 0);
            level.m_7967_(next);
        }
        ticks(level, 30);
        // Each of the 200 adds one impact sound to the one already counted.
        assertEquals(1 + thrown, sounds(level, SoundEvents.f_12447_));
        long drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity item && item.m_32055_().m_150930_(Items.f_42460_)).count();
        // A one-in-five drop chance makes about 40 of 200 likely; the 15 to 75 window leaves room
        // for chance either way.
        assertTrue(drops > 15 && drops < 75, () -> drops + " bricks dropped");
    }
}
