/*
 * Caps how long a player can keep Items.f_42740_ in use and adds a cooldown after each use. On the
 * server, onPlayerTick counts consecutive use ticks per UUID; reaching getMaxUseTime or letting go
 * starts a COOLDOWN_TIME cooldown on the m_36335_() tracker and in COOLDOWN, and reaching the
 * limit also calls m_5810_. Attacks made while it is in use knock the target back instead, a
 * client left-click ends use, and right-clicks during cooldown are cancelled.
 */
package com.telbevia.minenotch.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class ShieldHandler {

    /**
     * Both limits are counted in ticks, one per END-phase player tick, so 10 * 20 is 200 ticks.
     */
    public static final int MAX_USE_TIME = 10 * 20;

    public static final int COOLDOWN_TIME = 10 * 20;

    /**
     * Ticks of the current hold; its entry is what turns a later release into a cooldown.
     */
    public static final Map<UUID, Integer> USE_TIME = new HashMap<>();


    public static final Map<UUID, Integer> COOLDOWN = new HashMap<>();


    // Игрок должен отпустить щит, прежде чем отсчёт начнётся снова
    private static final Map<UUID, Boolean> MUST_RELEASE = new HashMap<>();


    private static final int TWO_HAND_BONUS = 100 * 2;


    private static final int RESISTANCE_BONUS = 2 * 20;

    /**
     * Example: Items.f_42740_ in one hand and nothing in the other gives 200 + 200 = 400; a
     * Resistance entry whose m_19564_() is 1 adds (1 + 1) * 40 = 80, for 480.
     */
    public static int getMaxUseTime(Player player) {
        int maxUseTime = MAX_USE_TIME;
        // && binds tighter than ||, so the bonus needs exactly one hand holding it and the other
        // m_41619_(); holding it in both hands gets no bonus.
        if (player.m_21205_().m_150930_(Items.f_42740_) && player.m_21206_().m_41619_() || player.m_21206_().m_150930_(Items.f_42740_) && player.m_21205_().m_41619_()) {
            maxUseTime += TWO_HAND_BONUS;
        }
        MobEffectInstance resistance = player.m_21124_(MobEffects.f_19606_);
        if (resistance != null) {
            maxUseTime += (resistance.m_19564_() + 1) * RESISTANCE_BONUS;
        }
        return maxUseTime;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;
        UUID uuid = player.m_20148_();

        // The countdown runs before the m_6084_() check, so it keeps going for a player for whom
        // that check fails.
        if (COOLDOWN.containsKey(uuid)) {
            int time = COOLDOWN.get(uuid) - 1;
            if (time <= 0) {
                COOLDOWN.remove(uuid);
            } else {
                COOLDOWN.put(uuid, time);
            }
        }

        if (!player.m_6084_()) {
            USE_TIME.remove(uuid);
            MUST_RELEASE.remove(uuid);
            return;
        }

        boolean usingShield = player.m_6117_() && player.m_21211_().m_150930_(Items.f_42740_);

        int maxUseTime = getMaxUseTime(player);

        // While the tracker cooldown is active, no ticks accumulate and any partial count is
        // dropped.
        if (player.m_36335_().m_41519_(Items.f_42740_)) {
            USE_TIME.remove(uuid);
            return;
        }

        // After a forced stop, counting stays blocked until a tick without use; that tick only
        // clears the flag and returns, so the release does not start a second cooldown through the
        // else branch.
        if (MUST_RELEASE.getOrDefault(uuid, false)) {
            if (!usingShield) {
                MUST_RELEASE.remove(uuid);
            }
            return;
        }

        if (usingShield) {
            int time = USE_TIME.getOrDefault(uuid, 0) + 1;
            USE_TIME.put(uuid, time);

            if (time >= maxUseTime) {
                player.m_5810_();
                player.m_36335_().m_41524_(Items.f_42740_, COOLDOWN_TIME);
                COOLDOWN.put(uuid, COOLDOWN_TIME);
                USE_TIME.remove(uuid);
                MUST_RELEASE.put(uuid, true);
            }
        } else {
            // Releasing early also costs the full cooldown: holding for one tick and letting go
            // gives 200 ticks.
            if (USE_TIME.containsKey(uuid)) {
                player.m_36335_().m_41524_(Items.f_42740_, COOLDOWN_TIME);
                COOLDOWN.put(uuid, COOLDOWN_TIME);
                USE_TIME.remove(uuid);
            }
        }
    }


    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (!event.getItemStack().m_150930_(Items.f_42740_)) return;
        if (player.m_36335_().m_41519_(Items.f_42740_)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        if (player.m_36335_().m_41519_(Items.f_42740_)) return;

        boolean hasShield = player.m_21205_().m_150930_(Items.f_42740_) ||
                player.m_21206_().m_150930_(Items.f_42740_);
        if (!hasShield) return;

        if (!player.m_6117_()) return;


        if (!player.m_21211_().m_150930_(Items.f_42740_)) return;

        if (event.getTarget() instanceof LivingEntity target) {
            // Cancelling replaces the normal attack; the target is pushed with strength 1.0 using
            // the player-minus-target x and z offsets and gets 0.1 added to its upward velocity.
            event.setCanceled(true);

            target.m_147240_(1.0,
                    player.m_20185_() - target.m_20185_(),
                    player.m_20189_() - target.m_20189_());
            target.m_20256_(target.m_20184_().m_82520_(0, 0.1, 0));

            // Each push also sets the full cooldown and calls m_5810_, as a forced stop does.
            player.m_36335_().m_41524_(Items.f_42740_, COOLDOWN_TIME);
            COOLDOWN.put(player.m_20148_(), COOLDOWN_TIME);

            player.m_5810_();

            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /**
     * This uses client-only classes and must only be registered on the client.
     */
    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton event) {
        if (event.isCanceled()) return;
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;

        if (event.getAction() != GLFW.GLFW_PRESS) return;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        if (!player.m_6117_()) return;
        if (!player.m_21211_().m_150930_(Items.f_42740_)) return;

        player.m_5810_();
        // The cooldown is set only if none is running, so repeated presses do not restart it.
        if (!player.m_36335_().m_41519_(Items.f_42740_)) {
            player.m_36335_().m_41524_(Items.f_42740_, COOLDOWN_TIME);
            COOLDOWN.put(player.m_20148_(), COOLDOWN_TIME);
        }
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().m_150930_(Items.f_42740_)) return;
        event.getToolTip().add(Component.m_237113_(""));
        event.getToolTip().add(Component.m_237115_("tooltip.minenotch.when").m_130940_(ChatFormatting.GRAY));
        // The arguments are the base constants, 200 ticks each, not the per-player value from
        // getMaxUseTime.
        event.getToolTip().add(Component.m_237110_("tooltip.minenotch.hold", MAX_USE_TIME).m_130940_(ChatFormatting.DARK_GREEN));
        event.getToolTip().add(Component.m_237110_("tooltip.minenotch.cooldown", COOLDOWN_TIME).m_130940_(ChatFormatting.DARK_GREEN));
        event.getToolTip().add(Component.m_237115_("tooltip.minenotch.power").m_130940_(ChatFormatting.DARK_GREEN));
    }
}
