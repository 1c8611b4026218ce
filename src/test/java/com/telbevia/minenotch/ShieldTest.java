/*
 * Drives the shield's hold limit, cooldown, bash, tooltip and HUD bar through a LocalPlayer placed
 * in a fresh server level and also set as the client's player. holdingShield builds that player
 * with a shield in the main hand, tick runs only the player's own tick, and cooldown reads the
 * item cooldown left on the shield. The tests read ShieldHandler's static USE_TIME and COOLDOWN
 * maps by player UUID, so their entries must follow the player's use, release and death tick by
 * tick. clearClient removes the client player after each test.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.telbevia.minenotch.event.ShieldHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client player and the server player are one LocalPlayer in a server level, as in a single-player game. */
class ShieldTest extends ModTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * holdingShield sets the shared client player, so it is cleared after each test to keep it
     * from reaching the next one.
     */
    @AfterEach
    void clearClient() {
        Minecraft.m_91087_().f_91074_ = null;
    }

    private static LocalPlayer holdingShield(ServerLevel level) {
        LocalPlayer player = new LocalPlayer(level);
        level.m_7967_(player);
        player.setItemInHand(MAIN, new ItemStack(Items.f_42740_));
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    private static void tick(Player player, int ticks) {
        // Only the player's own tick runs, not the level's, so only the player advances.
        for (int i = 0; i < ticks; i++) player.m_8119_();
    }

    private static int cooldown(Player player) {
        return player.m_36335_().getRemaining(Items.f_42740_);
    }

    /** A raised shield drops at its limit, cools down, must be let go, and cannot be raised while cooling. */
    @Test
    void shieldDropsAtItsHoldLimit() {
        Player player = holdingShield(level());
        // With nothing else held and no effect, the limit is 400 ticks.
        assertEquals(400, ShieldHandler.getMaxUseTime(player));
        // The f_19606_ effect at amplifier 1 raises the limit to 480.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000, 1));
        assertEquals(480, ShieldHandler.getMaxUseTime(player));
        // An f_42524_ in the other hand lowers the limit to 280.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42524_));
        assertEquals(280, ShieldHandler.getMaxUseTime(player));
        // With the shield moved to the off hand and the main hand empty the limit is 480 again, so
        // it depends on what the other hand holds, not on which hand holds the shield.
        player.setItemInHand(InteractionHand.OFF_HAND, player.m_21205_());
        player.setItemInHand(MAIN, ItemStack.f_41583_);
        assertEquals(480, ShieldHandler.getMaxUseTime(player));

        player.useItem(InteractionHand.OFF_HAND);
        // After 479 ticks the shield is still up; the 480th tick, exactly the limit, lowers it.
        tick(player, 479);
        assertTrue(player.m_6117_());
        tick(player, 1);
        assertFalse(player.m_6117_());
        // The 200-tick cooldown is set both on the item cooldown and in ShieldHandler.COOLDOWN.
        assertEquals(200, cooldown(player));
        assertEquals(200, ShieldHandler.COOLDOWN.get(player.m_20148_()));
        // A true result from post means the right-click event was cancelled while cooling down.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.OFF_HAND)));
        player.useItem(InteractionHand.OFF_HAND);
        assertFalse(player.m_6117_());

        // Kept raised through the cooldown (as by a held key), it counts nothing until let go.
        player.m_6672_(InteractionHand.OFF_HAND);
        // After 250 ticks the cooldown has run out, yet USE_TIME has no entry, because this hold
        // began during the cooldown.
        tick(player, 250);
        assertEquals(0, cooldown(player));
        assertFalse(ShieldHandler.USE_TIME.containsKey(player.m_20148_()));
        // Only after letting go and using it again does counting restart, at 1 after one tick.
        player.releaseUsingItem();
        tick(player, 1);
        player.useItem(InteractionHand.OFF_HAND);
        tick(player, 1);
        assertEquals(1, ShieldHandler.USE_TIME.get(player.m_20148_()));

        // Letting go early starts the cooldown.
        tick(player, 9);
        // Letting go after 10 ticks sets the full 200-tick cooldown and removes the USE_TIME
        // entry.
        player.releaseUsingItem();
        tick(player, 1);
        assertEquals(200, cooldown(player));
        assertFalse(ShieldHandler.USE_TIME.containsKey(player.m_20148_()));
    }

    /** A dead player's hold progress is cleared. */
    @Test
    void deathClearsHoldProgress() {
        Player player = holdingShield(level());
        player.useItem(MAIN);
        tick(player, 5);
        // Health 0 followed by a tick is enough for the entry to be cleared.
        player.setHealth(0);
        tick(player, 1);
        assertFalse(ShieldHandler.USE_TIME.containsKey(player.m_20148_()));
    }

    /** Attacking with a raised shield bashes; a left press lowers it; the tooltip tells the limits. */
    @Test
    void raisedShieldBashesInsteadOfAttacking() {
        ServerLevel level = level();
        Player player = holdingShield(level);
        AgeableMob cow = EntityType.COW.create(level);
        // The cow stands 2 blocks along +x, so the push is checked on the x velocity.
        cow.setPos(2, 0, 0);
        level.m_7967_(cow);
        player.useItem(MAIN);
        // The attack while raised deals no damage and sets the cow's velocity to 1.0 along x and
        // 0.1 up; it also lowers the shield, starts the 200-tick cooldown and plays f_12346_.
        player.attack(cow);
        assertEquals(20, cow.getHealth());
        assertEquals(1.0, cow.m_20184_().f_82479_, 1e-9);
        assertEquals(0.1, cow.m_20184_().f_82480_, 1e-9);
        assertFalse(player.m_6117_());
        assertEquals(200, cooldown(player));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12346_));
        // With the shield now lowered, the same attack deals normal damage.
        player.attack(cow);
        assertTrue(cow.getHealth() < 20);

        // This second player replaces the first as the client player, so the mouse events below
        // act on it.
        Player other = holdingShield(level);
        other.useItem(MAIN);
        // A right-button (1) event with action 0 leaves the shield up; a left-button (0) press
        // with action 1 lowers it and starts the cooldown.
        Minecraft.m_91087_().mouseHandler.onPress(0, 1, 0, 0);
        assertTrue(other.m_6117_());
        Minecraft.m_91087_().mouseHandler.onPress(0, 0, 1, 0);
        assertFalse(other.m_6117_());
        assertEquals(200, cooldown(other));

        // Only the last five lines are compared, so the tooltip's earlier lines are left
        // unchecked.
        List<String> lines = new ItemStack(Items.f_42740_).getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertEquals(List.of("", "When raised:", "Can be held for 200 ticks", "Then cools down for 200 ticks", "Attack while raised to bash"),
                lines.subList(lines.size() - 5, lines.size()));
    }

    /** The HUD draws the shield's 16 rows, dimmed by hold progress, then brightening through the cooldown. */
    @Test
    void hudShowsHoldAndCooldownProgress() {
        Player player = holdingShield(level());
        player.useItem(MAIN);
        // After 100 ticks, a quarter of the 400-tick limit has been used.
        tick(player, 100);
        List<GuiGraphics.Blit> blits = render().blits;
        assertEquals(16, blits.size());
        for (int i = 0; i < 16; i++) {
            GuiGraphics.Blit row = blits.get(i);
            // Each row i is one pixel high at x 296 and y 181 + i, read from v = i; 100 / 400 of
            // 16 rows gives 4, so rows 0 to 3 are dimmed to 0.2 and the rest drawn at 0.35.
            assertEquals(List.of(296, 181 + i, (float) i, 1, i < 4 ? 0.2F : 0.35F), List.of(row.x(), row.y(), row.v(), row.height(), row.alpha()));
            // The row texture must exist on the classpath under assets/namespace/path.
            assertNotNull(ModTest.class.getClassLoader().getResource("assets/" + row.texture().getNamespace() + "/" + row.texture().m_135815_()));
        }

        player.releaseUsingItem();
        // Letting go starts the 200-tick cooldown; after 51 ticks, 51 / 200 of 16 rows is about 4,
        // so rows 12 to 15 are back at 0.35 while the bar is drawn 12 pixels lower, at y 193 + i.
        tick(player, 51);
        blits = render().blits;
        for (int i = 0; i < 16; i++) {
            assertEquals(193 + i, blits.get(i).y());
            assertEquals(i >= 12 ? 0.35F : 0.2F, blits.get(i).alpha());
        }

        player.setItemInHand(MAIN, ItemStack.f_41583_);
        // With the shield gone from the only hand that held it, nothing is drawn.
        assertTrue(render().blits.isEmpty());
    }

    static GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.m_91087_().gui.render(graphics, 0);
        // A pose stack depth back at 1 shows that every push during rendering was matched by a
        // pop.
        assertEquals(1, graphics.m_280168_().depth());
        return graphics;
    }
}
