/*
 * Turns the use of a totem into a lasting harmful effect. A player who uses a totem is queued in
 * WAITING and, at the next server-side end of their tick, gets DEATH for 12000 ticks. While DEATH
 * is active, further totem uses are cancelled, and any removal event for DEATH on a player is
 * cancelled too.
 */
package com.telbevia.minenotch.effect;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class DeathEffect extends MobEffect {

    // Players who just used a totem and get the effect on their next tick
    public static final Set<UUID> WAITING = new HashSet<>();

    public DeathEffect() {
        // The second argument is the effect's colour.
        super(MobEffectCategory.HARMFUL, 0xAA0000);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // remove returns false for players who are not queued, so each queued UUID leads to
        // exactly one effect application.
        if (!WAITING.remove(player.m_20148_())) return;

        player.m_7292_(new MobEffectInstance(ModEffects.DEATH.get(), 12000));
    }

    @SubscribeEvent
    public static void onMilk(MobEffectEvent.Remove event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getEffectInstance() == null) return;
        if (event.getEffectInstance().m_19544_() == ModEffects.DEATH.get()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTotem(LivingUseTotemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // A player already under DEATH gets no totem save, and returning here also keeps them out
        // of WAITING.
        if (player.m_21023_(ModEffects.DEATH.get())) {
            event.setCanceled(true);
            return;
        }

        WAITING.add(player.m_20148_());
    }
}
