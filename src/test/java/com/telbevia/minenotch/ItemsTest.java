/*
 * Tests the mod's clover, dagger and backstab behaviour in a test world. One case eats each clover
 * to the end and checks the effect it gives. One places the clover block and checks its outline
 * shape and render layer. One reads the dagger's attribute modifiers and shift-dependent tooltip.
 * The last uses hit to attack a cow and report its remaining health and whether red dust appeared.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ForgeMod;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ItemsTest extends ModTest {
    /** Eating a clover to the end gives Luck (four-leaf) or Bad Luck (three-leaf) for 200 ticks and uses one up. */
    @Test
    void eatingACloverGivesItsEffect() {
        // Runs once for the four-leaf clover and once for the three-leaf clover, each from a fresh
        // stack of 2.
        for (boolean fourLeaf : new boolean[] {true, false}) {
            Player player = player(level());
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(fourLeaf ? Minenotch.FOUR_LEAF_CLOVER.get() : Minenotch.THREE_LEAF_CLOVER.get(), 2));
            player.useItem(InteractionHand.MAIN_HAND);
            // After 31 ticks of eating no luck effect is present yet; the 32nd tick finishes the
            // clover.
            for (int i = 0; i < 31; i++) player.m_8119_();
            assertFalse(player.m_21023_(MobEffects.f_19621_) || player.m_21023_(MobEffects.f_19590_));
            player.m_8119_();
            MobEffectInstance effect = player.m_21124_(fourLeaf ? MobEffects.f_19621_ : MobEffects.f_19590_);
            assertEquals(200, effect.getDuration());
            // The effect is at its lowest strength, 0.
            assertEquals(0, effect.m_19564_());
            assertFalse(player.m_21023_(fourLeaf ? MobEffects.f_19590_ : MobEffects.f_19621_));
            // Eating used up one of the two.
            assertEquals(1, player.m_21205_().m_41613_());
        }
    }

    /** A placed clover's outline is full width and 1/16 high, and it renders in the cutout layer. */
    @Test
    void cloverBlockIsFlatAndCutOut() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(3, 64, 3);
        level.setBlock(pos, Minenotch.CLOVER.get().m_49966_());
        BlockState state = level.m_8055_(pos);
        // 0.0625 is 1/16 of a block, so the outline is a flat full-width slab.
        assertEquals(new VoxelShape(0, 0, 0, 1, 0.0625, 1), state.m_60734_().m_5940_(state, level, pos, CollisionContext.empty()));
        assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.getRenderLayer(Minenotch.CLOVER.get()));
    }

    /** A dagger in the main hand adds its damage and speed and -0.8 reach, elsewhere it is a sword; its tooltip follows shift. */
    @Test
    void daggerModifiersAndTooltip() {
        Item dagger = Minenotch.DIAMOND_DAGGER.get();
        Map<Attribute, Double> amounts = new HashMap<>();
        // Collects each main-hand modifier's amount by attribute so the map can be compared as a
        // whole.
        dagger.m_7167_(EquipmentSlot.MAINHAND).forEach((attribute, modifier) -> amounts.put(attribute, modifier.getAmount()));
        assertEquals(Map.of(Attributes.f_22281_, 2.5, Attributes.f_22283_, -1.0, ForgeMod.ENTITY_REACH.get(), -0.8), amounts);
        // In the off hand the dagger has exactly the modifiers of the item it is compared with
        // here.
        assertEquals(Items.f_42388_.m_7167_(EquipmentSlot.OFFHAND), dagger.m_7167_(EquipmentSlot.OFFHAND));
        Player player = player(level());
        List<String> lines = List.of("Diamond Dagger", "", "Features:", "Backstab: 1.6x damage when hitting a target from behind");
        try {
            Screen.setShiftDown(true);
            assertEquals(lines, new ItemStack(dagger).getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
            Screen.setShiftDown(false);
            assertEquals(List.of(lines.get(0), "", "Features:", "Hold Shift for details"),
                    new ItemStack(dagger).getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        } finally {
            // Resets the static shift state even when an assertion fails, so later tests see shift
            // released.
            Screen.setShiftDown(false);
        }
    }

    /** A dagger hit from behind deals 1.6x with red dust; from the front, or with a sword from behind, normal damage. */
    @Test
    void backstabOnlyFromBehindWithADagger() {
        // From behind, 3.5 × 1.6 = 5.6 damage leaves 20 − 5.6 = 14.4, with red dust.
        assertEquals(20 - 3.5f * 1.6f, hit(Minenotch.DIAMOND_DAGGER.get(), -2, true), 1e-4);
        // From the front, the plain 3.5 leaves 16.5 and no dust.
        assertEquals(20 - 3.5f, hit(Minenotch.DIAMOND_DAGGER.get(), 2, false), 1e-4);
        // The other weapon from behind deals its plain 7, leaving 13, with no dust.
        assertEquals(20 - 7f, hit(Items.f_42388_, -2, false), 1e-4);
    }

    /** A player at z hits a cow at the origin that looks towards +z; returns the cow's health. */
    private static float hit(Item weapon, double z, boolean dust) {
        ServerLevel level = level();
        AgeableMob cow = EntityType.COW.create(level);
        level.m_7967_(cow);
        Player player = player(level);
        player.setPos(0, 0, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        player.attack(cow);
        // Dust counts as the backstab mark only when its colour is pure red, (1, 0, 0).
        assertEquals(dust, level.particles.stream().anyMatch(p -> p.options() instanceof DustParticleOptions d && d.color().equals(new Vector3f(1, 0, 0))));
        return cow.getHealth();
    }
}
