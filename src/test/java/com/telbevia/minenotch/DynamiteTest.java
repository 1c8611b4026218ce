/*
 * Tests the dynamite stick and the dynamite bundle, as items and as entities, through shared
 * helpers. holder gives a player three of an item plus the igniting off-hand item, and place
 * spawns an entity of a type at a point. lit and fuse read the state of either entity class. Most
 * cases loop over both kinds and branch only where they differ, such as blast radius 2 for the
 * stick and 4 for the bundle. Time moves through SlingshotTest's ticks and draw helpers, and
 * results are read from sound counts and the level's recorded explosions.
 */
package com.telbevia.minenotch;

import static com.telbevia.minenotch.SlingshotTest.draw;
import static com.telbevia.minenotch.SlingshotTest.sounds;
import static com.telbevia.minenotch.SlingshotTest.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.telbevia.minenotch.entity.DynamiteBundleEntity;
import com.telbevia.minenotch.entity.DynamiteEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DynamiteTest extends ModTest {
    /**
     * Anything that is not a DynamiteEntity is cast to DynamiteBundleEntity, so any other entity
     * throws a ClassCastException here and in fuse.
     */
    static boolean lit(Entity e) {
        return e instanceof DynamiteEntity d ? d.isLit() : ((DynamiteBundleEntity) e).isLit();
    }

    static int fuse(Entity e) {
        return e instanceof DynamiteEntity d ? d.getFuse() : ((DynamiteBundleEntity) e).getFuse();
    }

    /** A player holding three of the item, with flint and steel in the off hand. */
    static ServerPlayer holder(Item item) {
        ServerPlayer player = player(level());
        player.m_150109_().f_35974_.set(0, new ItemStack(item, 3));
        player.m_150109_().offhand.set(0, new ItemStack(Items.f_42409_));
        return player;
    }

    /**
     * Creates the entity from its type, sets its position and the m_20242_ flag, and adds it to
     * the level before returning it.
     */
    static <T extends ThrowableItemProjectile> T place(EntityType<T> type, Level level, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        entity.m_20242_(true);
        level.m_7967_(entity);
        return entity;
    }

    /** With flint a throw is lit with the fuse left, ticking as it charges; without, unlit with 120; creative keeps the stack. */
    @Test
    void dynamiteThrowsLitOrUnlit() {
        for (Item item : List.of(Minenotch.DYNAMITE.get(), Minenotch.DYNAMITE_BUNDLE.get())) {
            // The stick throws at base 0.6 and the bundle at 0.4. A 90-tick lit throw adds 0.4 and
            // a 20-tick unlit throw adds 0.2.
            double base = item == Minenotch.DYNAMITE.get() ? 0.6 : 0.4;
            ServerPlayer player = holder(item);
            Entity thrown = draw(player, 90);
            assertTrue(lit(thrown));
            // Lighting starts a 120-tick fuse that burns while the throw charges, so 120 − 90
            // leaves 30.
            assertEquals(30, fuse(thrown));
            assertEquals(base + 0.4, thrown.m_20184_().m_82553_(), 1e-6);
            // at use times 0, 20, 40, 50, 60, 70, 80 and 85
            assertEquals(8, sounds(player.m_9236_(), SoundEvents.f_12512_));
            assertEquals(2, player.m_21205_().m_41613_());
            // Emptying the off hand removes the lighter, so the next throw goes out unlit with the
            // full fuse.
            player.m_150109_().offhand.set(0, ItemStack.f_41583_);
            player.m_150110_().f_35937_ = true;
            thrown = draw(player, 20);
            assertFalse(lit(thrown));
            assertEquals(120, fuse(thrown));
            assertEquals(base + 0.2, thrown.m_20184_().m_82553_(), 1e-6);
            // In creative mode the second throw leaves the count at 2.
            assertEquals(2, player.m_21205_().m_41613_());
        }
    }

    /** Held for the whole fuse the stick stops and is kept, the bundle explodes in hand; a lit stack explodes at its holder. */
    @Test
    void dynamiteHeldOrCarriedLit() {
        for (Item item : List.of(Minenotch.DYNAMITE.get(), Minenotch.DYNAMITE_BUNDLE.get())) {
            boolean bundle = item == Minenotch.DYNAMITE_BUNDLE.get();
            ServerPlayer player = holder(item);
            Level level = player.m_9236_();
            // Holding use for 121 ticks outlasts the 120-tick fuse, so the use ends either way.
            player.useItem(InteractionHand.MAIN_HAND);
            ticks(level, 121);
            assertFalse(player.m_6117_());
            // Only the bundle explodes in hand, using up one of its three; the stick is kept and
            // stays at 3.
            assertEquals(bundle ? 1 : 0, level.explosions.size());
            assertEquals(bundle ? 2 : 3, player.m_21205_().m_41613_());
            if (bundle) {
                Explosion blast = level.explosions.get(0);
                assertEquals(4, blast.radius());
                assertEquals(1, blast.y());
            }
            ItemStack burning = new ItemStack(item);
            // A stack tagged Lit with Fuse 2 in an inventory slot explodes after two ticks at its
            // holder's position, here x 3, with the holder as source, and the stack is used up.
            burning.m_41784_().m_128379_("Lit", true);
            burning.m_41784_().m_128405_("Fuse", 2);
            player.m_150109_().f_35974_.set(5, burning);
            player.m_6021_(3, 0, 0);
            ticks(level, 2);
            Explosion blast = level.explosions.get(level.explosions.size() - 1);
            assertSame(player, blast.source());
            assertEquals(bundle ? 4 : 2, blast.radius());
            assertEquals(3, blast.x());
            assertTrue(burning.m_41619_());
        }
    }

    /** Lit by hot blocks, lava, flint and steel, a burning arrow or an explosion, the lit fuse hisses and runs down to an explosion; a ceiling sends it down. */
    @Test
    void dynamiteLightsAndExplodes() {
        for (EntityType<? extends ThrowableItemProjectile> type : List.of(Minenotch.DYNAMITE_ENTITY.get(), Minenotch.DYNAMITE_BUNDLE_ENTITY.get())) {
            ServerLevel level = level();
            ServerPlayer player = player(level);
            // only a lit fuse hisses, every 20 ticks above 80
            Entity dynamite = place(type, level, 0, 0, 0);
            ticks(level, 20);
            assertEquals(0, sounds(level, SoundEvents.f_11936_));
            player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42409_));
            // Interacting with the igniting item in hand lights the placed entity with a full fuse
            // of 120.
            assertEquals(InteractionResult.SUCCESS, player.interactOn(dynamite, InteractionHand.MAIN_HAND));
            assertEquals(120, fuse(dynamite));
            ticks(level, 20);
            // After 20 ticks the fuse is at 100, still above 80, so exactly one hiss has sounded.
            assertEquals(1, sounds(level, SoundEvents.f_11936_));
            dynamite.m_146870_();

            List<Block> hot = List.of(Blocks.f_50083_, Blocks.f_50084_, Blocks.f_50450_, Blocks.f_50081_, Blocks.f_50082_, Blocks.LAVA);
            // Each hot block sits 10 apart on x so the entities don't affect each other.
            for (int i = 0; i < hot.size(); i++) {
                level.setBlock(new BlockPos(10 * i, 50, 0), hot.get(i).m_49966_());
                // a stick rests on top of a magma block and inside the others
                dynamite = place(type, level, 10 * i + 0.5, hot.get(i) == Blocks.f_50450_ ? 51 : 50.5, 0.5);
                level.tick();
                assertTrue(lit(dynamite));
                // One tick in contact lights it, and the same tick takes one off the fuse: 120 − 1
                // = 119.
                assertEquals(119, fuse(dynamite));
            }

            dynamite = place(type, level, 0, 20, -3);
            // An explosion of power 2 three blocks away lights the entity with a short fuse of 5.
            level.m_254849_(null, 0, 20, 0, 2, Level.ExplosionInteraction.NONE);
            assertEquals(5, fuse(dynamite));
            ticks(level, 5);
            assertTrue(dynamite.isRemoved());
            Explosion blast = level.explosions.get(level.explosions.size() - 1);
            // The blast's source is the dynamite itself, and its radius is chosen by type.
            assertSame(dynamite, blast.source());
            assertEquals(type == Minenotch.DYNAMITE_ENTITY.get() ? 2 : 4, blast.radius());

            // The arrow starts 3 away moving 1 per tick toward the entity, so it hits within the 4
            // ticks; only a burning arrow lights it.
            for (boolean burning : new boolean[] {false, true}) {
                dynamite = place(type, level, 0, 30, 0);
                Arrow arrow = EntityType.ARROW.create(level);
                arrow.setPos(0, 30, 3);
                arrow.m_20242_(true);
                arrow.m_20334_(0, 0, -1);
                arrow.setRemainingFireTicks(burning ? 100 : 0);
                level.m_7967_(arrow);
                ticks(level, 4);
                assertTrue(arrow.isRemoved());
                assertEquals(burning, lit(dynamite));
                dynamite.m_146870_();
            }

            // a ceiling sends it back down, even slowly
            level.setBlock(new BlockPos(0, 40, 0), Blocks.STONE.m_49966_());
            dynamite = place(type, level, 0.5, 39.5, 0.5);
            // Even a slow upward speed of 0.5 turns negative after one tick against the stone
            // above.
            dynamite.m_20334_(0, 0.5, 0);
            level.tick();
            assertTrue(dynamite.m_20184_().f_82480_ < 0);
        }
    }

    /** Picked up by a crouching player's main hand; kicked by a hurt from a living owner at most once in 10 ticks; walls reflect, floors bounce it to rest. */
    @Test
    void dynamitePickedUpKickedAndBounces() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        DynamiteEntity dynamite = place(Minenotch.DYNAMITE_ENTITY.get(), level, 0, 0, 2);
        // Without crouching the main hand passes, and when crouching the off hand still passes;
        // only a crouching main hand picks it up.
        assertEquals(InteractionResult.PASS, player.interactOn(dynamite, InteractionHand.MAIN_HAND));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, player.interactOn(dynamite, InteractionHand.OFF_HAND));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(dynamite, InteractionHand.MAIN_HAND));
        assertTrue(dynamite.isRemoved());
        // The picked-up item lands in the first hotbar slot.
        assertTrue(player.m_150109_().f_35974_.get(0).m_150930_(Minenotch.DYNAMITE.get()));

        dynamite = place(Minenotch.DYNAMITE_ENTITY.get(), level, 0, 0, 2);
        // The arrow is the direct source and the player its owner, which is the living owner a
        // kick requires.
        DamageSource shot = level.damageSources().m_269390_(EntityType.ARROW.create(level), player);
        assertTrue(dynamite.m_6469_(shot, 6));
        // A 6-point hit kicks it up 0.25 and away from the player along +z at 0.9.
        assertEquals(0.25, dynamite.m_20184_().f_82480_);
        assertEquals(0.9, dynamite.m_20184_().f_82481_, 1e-6);
        // Nine ticks after the kick it is still inside the 10-tick window, so a second hit is
        // refused; one more tick lets it through.
        ticks(level, 9);
        assertFalse(dynamite.m_6469_(shot, 20));
        level.tick();
        assertTrue(dynamite.m_6469_(shot, 20));
        // The 20-point hit leaves a z speed of 1.5, against 0.9 after the 6-point one.
        assertEquals(1.5, dynamite.m_20184_().f_82481_, 1e-6);

        level.setBlock(new BlockPos(0, -1, 1), Blocks.STONE.m_49966_());
        level.setBlock(new BlockPos(0, 5, 3), Blocks.STONE.m_49966_());
        dynamite = place(Minenotch.DYNAMITE_ENTITY.get(), level, 0.5, 5.5, 2.5);
        dynamite.m_20334_(0, 0, 1);
        level.tick();
        // Moving at 1 into the wall at z 3, it comes back at 0.8 of the speed, and one tick of
        // drag gives −0.8 × 0.99 = −0.792.
        assertEquals(-0.8 * 0.99, dynamite.m_20184_().f_82481_, 1e-6);
        dynamite.m_20334_(0, -6, 0);
        dynamite.m_20242_(false);
        level.tick();
        // A fall of 6 per tick onto the stone below bounces it up faster than 0.9.
        assertTrue(dynamite.m_20184_().f_82480_ > 0.9);
        ticks(level, 300);
        assertTrue(dynamite.isStopped());
        // After settling, the motion must print exactly as the zero vector.
        assertEquals(Vec3.f_82478_.toString(), dynamite.m_20184_().toString());
    }
}
