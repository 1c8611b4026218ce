/*
 * Exercises the mod's changes to Mending repair, the F3 debug keys, the merchant menu and taken
 * trades, each through the game call that triggers it. Every test builds its own level and player
 * through the ModTest helpers, so only the shared Minecraft client carries state between tests,
 * and the F3 test restores it in a finally block. The mend, f3 and trade helpers hold the setup
 * that repeats and return the stack or slot whose result is checked.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F3;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_H;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;

import java.util.List;

import com.telbevia.minenotch.mixin.MerchantMenuAccessor;
import com.telbevia.minenotch.util.MendingData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MixinTest extends ModTest {
    /** An orb repairs less of an often-repaired Mending item, counting each repair. */
    @Test
    void mendingCostGrowsWithRepairs() {
        ServerPlayer player = player(level());
        // With no earlier repairs, 10 xp removes 20 damage, taking 500 down to 480.
        assertEquals(480, mend(player, 500, 0, 10).m_41773_());
        ItemStack used = mend(player, 500, 100, 10);
        // 1.005^100 is about 1.647, so 20 / 1.647 is about 12.1, which truncates to 12 and leaves
        // 500 - 12 = 488.
        assertEquals(488, used.m_41773_()); // (int) (20 / 1.005^100)
        // The orb counts as one more repair, taking the stored count from 100 to 101.
        assertEquals(101, MendingData.getRepairCount(used));
        // All 10 xp went into the repair, so none reaches the player.
        assertEquals(0, player.totalExperience);
    }

    /** Xp left after a full repair, or too little to repair anything, goes to the player uncounted. */
    @Test
    void mendingPassesLeftoverXpOn() {
        ServerPlayer player = player(level());
        // Three damage needs only part of the 10 xp, and the full repair still counts once.
        assertEquals(1, MendingData.getRepairCount(mend(player, 3, 0, 10)));
        // The 9 xp left over after the repair goes to the player.
        assertEquals(9, player.totalExperience);
        // After 200 repairs one xp is worth 2 / 1.005^200, about 2 / 2.711 = 0.74, which truncates
        // to 0, so nothing is repaired.
        ItemStack worn = mend(player, 3, 200, 1);
        assertEquals(3, worn.m_41773_());
        // The count stays at 200 because no repair took place.
        assertEquals(200, MendingData.getRepairCount(worn));
        // The same player is reused, so the one unspent xp raises the total from 9 to 10.
        assertEquals(10, player.totalExperience);
    }

    /** Survival blocks F3 with a chat line at most once a second, its combos, and tick forces debug off; creative doesn't. */
    @Test
    void f3BlockedInSurvivalNotInCreative() {
        // The client is a shared singleton, so the finally block puts back its player, game mode
        // and the two option flags for later tests.
        Minecraft mc = Minecraft.m_91087_();
        MultiPlayerGameMode mode = new MultiPlayerGameMode();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(Level.f_46428_));
        mc.f_91072_ = mode;
        try {
            // Until the mode is switched to creative, both F3 alone and F3 with H are blocked, and
            // neither flag changes.
            f3(mc, -1);
            f3(mc, GLFW_KEY_H);
            assertFalse(mc.f_91066_.f_92063_);
            assertFalse(mc.f_91066_.advancedItemTooltips);
            // Two blocked presses made in quick succession produce a single chat line.
            assertEquals(List.of("Oh-oh-oh, you dirty cheater..."), mc.f_91074_.messages.stream().map(Component::getString).toList());
            // Forcing the debug flag on shows that the keyboard tick itself turns it off outside
            // creative.
            mc.f_91066_.f_92063_ = true;
            mc.keyboardHandler.tick();
            assertFalse(mc.f_91066_.f_92063_);
            // After the switch to creative, F3 toggles the debug flag and the tick leaves it on.
            mode.setLocalMode(GameType.CREATIVE);
            f3(mc, -1);
            mc.keyboardHandler.tick();
            assertTrue(mc.f_91066_.f_92063_);
            // In creative, F3 with H turns on advanced tooltips and leaves the debug flag as it
            // was.
            f3(mc, GLFW_KEY_H);
            assertTrue(mc.f_91066_.f_92063_);
            assertTrue(mc.f_91066_.advancedItemTooltips);
        } finally {
            mc.f_91074_ = null;
            mc.f_91072_ = null;
            mc.f_91066_.f_92063_ = false;
            mc.f_91066_.advancedItemTooltips = false;
        }
    }

    /** The accessor returns the merchant menu's trader. */
    @Test
    void accessorReturnsTheMenusTrader() {
        Merchant trader = new Merchant() { };
        // The cast goes through Object because the compiler sees no relation between MerchantMenu
        // and the accessor interface.
        assertSame(trader, ((MerchantMenuAccessor) (Object) new MerchantMenu(trader)).getTrader());
    }

    /** A Luck taker gets extra copies of a stackable trade result, none of an unstackable one. */
    @Test
    void luckAddsTradedCopies() {
        // Under Luck at amplifier 0, ten stacked items come back as more than 10 but at most 20.
        int got = trade(MobEffects.f_19621_, 0, new ItemStack(Items.f_42460_, 10)).m_41613_();
        assertTrue(got > 10 && got <= 20, "got " + got);
        // A single f_42388_ item still comes back as one, so no copy is added.
        assertEquals(1, trade(MobEffects.f_19621_, 0, new ItemStack(Items.f_42388_)).m_41613_());
    }

    /** A Bad Luck taker loses part of the traded items from the inventory, never all. */
    @Test
    void badLuckTakesTradedItemsBack() {
        int left = trade(MobEffects.f_19590_, 0, new ItemStack(Items.f_42460_, 10)).m_41613_();
        assertTrue(left >= 1 && left < 10, "left " + left);
        // Even at amplifier 19, one of the ten items always stays.
        assertEquals(1, trade(MobEffects.f_19590_, 19, new ItemStack(Items.f_42460_, 10)).m_41613_());
    }

    /**
     * Puts a damaged f_42390_ with level 1 of the f_44962_ enchantment and a preset repair count
     * in the main hand, then lets an orb of the given xp touch the player; it returns that same
     * stack so the caller can read its damage afterwards.
     */
    private static ItemStack mend(ServerPlayer player, int damage, int repairs, int xp) {
        ItemStack pick = new ItemStack(Items.f_42390_);
        EnchantmentHelper.enchant(pick, Enchantments.f_44962_, 1);
        pick.m_41721_(damage);
        MendingData.setRepairCount(pick, repairs);
        player.setItemSlot(EquipmentSlot.MAINHAND, pick);
        new ExperienceOrb(player.m_9236_(), 0, 0, 0, xp).playerTouch(player);
        return pick;
    }

    /**
     * Sends raw key events; a combo of -1 sends F3 alone, and the combo key itself is pressed but
     * never released.
     */
    private static void f3(Minecraft mc, int combo) {
        mc.keyboardHandler.keyPress(0, GLFW_KEY_F3, 0, GLFW_PRESS, 0);
        if (combo >= 0) mc.keyboardHandler.keyPress(0, combo, 0, GLFW_PRESS, 0);
        mc.keyboardHandler.keyPress(0, GLFW_KEY_F3, 0, GLFW_RELEASE, 0);
    }

    /** The first inventory slot after a taker with the effect takes the result. */
    private static ItemStack trade(MobEffect effect, int amplifier, ItemStack result) {
        ServerPlayer player = player(level());
        // The result lands in the first inventory slot, which is returned for the caller to read.
        player.m_7292_(new MobEffectInstance(effect, 100, amplifier));
        new MerchantResultSlot(player).onTake(player, result);
        return player.m_150109_().m_8020_(0);
    }
}
