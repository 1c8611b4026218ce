/*
 * Registers GuiOverlay.HUD as shield_overlay, above all other overlays, when the client-side mod
 * bus fires RegisterGuiOverlaysEvent.
 */
package com.telbevia.minenotch.client.gui;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "minenotch",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public class ModGuiOverlays {

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {

        event.registerAboveAll(
                "shield_overlay",
                GuiOverlay.HUD
        );
    }
}
