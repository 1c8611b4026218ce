/*
 * When a player attacks a SlimeProjectileEntity, passes that player to its reflect method and
 * cancels the AttackEntityEvent, so the reflection replaces the normal attack.
 */
package com.telbevia.minenotch.event;

import com.telbevia.minenotch.entity.SlimeProjectileEntity;

import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class SlimeBounceHandler {

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getTarget() instanceof SlimeProjectileEntity) {
            SlimeProjectileEntity slime = (SlimeProjectileEntity) event.getTarget();
            slime.reflect(event.getEntity());
            event.setCanceled(true);
        }
    }
}
