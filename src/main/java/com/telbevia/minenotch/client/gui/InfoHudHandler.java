/*
 * Client HUD text showing a clock readout when the player holds Items.f_42524_ or a compass
 * readout for Items.f_42522_, with the main hand checked before the offhand and at most one shown.
 * Both readouts are centred and placed a fixed distance above the bottom of the scaled window.
 * Outside the Level.f_46428_ dimension, each shows scrambled red placeholder text instead of real
 * values. The clock turns world ticks into a day number and a 24-hour time, and the compass
 * buckets yaw into eight directions and adds the whole-block coordinates.
 */
package com.telbevia.minenotch.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch", value = Dist.CLIENT)
public class InfoHudHandler {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent event) {

        Minecraft mc = Minecraft.m_91087_();

        // There is no local player before a world is joined, so nothing is drawn then.
        if (mc.f_91074_ == null) return;
        Player player = mc.f_91074_;

        GuiGraphics gui =
                event.getGuiGraphics();

        // Half the scaled width gives the centre column; y is the bottom edge, so rows are placed
        // at y minus 70, 80 or 90.
        int x =
                mc.m_91268_().m_85445_() / 2;

        int y =
                mc.m_91268_().m_85446_();

        // MAIN HAND
        if (player.m_21205_().m_150930_(Items.f_42524_)) {
            // Each match returns at once, so a clock in the main hand and a compass in the offhand
            // shows only the clock.
            showClock(player, gui, mc, x, y);
            return;
        }

        if (player.m_21205_().m_150930_(Items.f_42522_)) {
            showCompass(player, gui, mc, x, y);
            return;
        }

        // OFFHAND
        if (player.m_21206_().m_150930_(Items.f_42524_)) {
            // The offhand is only checked when the main hand holds neither item.
            showClock(player, gui, mc, x, y);
            return;
        }

        if (player.m_21206_().m_150930_(Items.f_42522_)) {
            showCompass(player, gui, mc, x, y);
        }
    }

    private static void showClock(
            Player player,
            GuiGraphics gui,
            Minecraft mc,
            int x,
            int y
    ) {

        // Outside that dimension, §k placeholders in red 0xAA0000 take the same rows as the real
        // readout, and the method returns.
        if (!player.m_9236_()
                .m_46472_()
                .equals(Level.f_46428_)) {

            gui.m_280653_(
                    mc.f_91062_,
                    Component.m_237113_("§k00:00"),
                    x,
                    y - 80,
                    0xAA0000
            );

            gui.m_280653_(
                    mc.f_91062_,
                    Component.m_237113_("§kDAY"),
                    x,
                    y - 70,
                    0xAA0000
            );

            return;
        }

        // 24000 ticks make one day, and day starts at 1; for example, time 30000 gives day 2 and
        // dayTime 6000.
        long time =
                player.m_9236_().m_46468_();

        long day =
                time / 24000 + 1;

        long dayTime =
                time % 24000;

        // Tick 0 is shown as 06:00, hence the +6: dayTime 6000 gives (6+6)%24 = 12, and dayTime
        // 18000 wraps to 0.
        int hours =
                (int) ((dayTime / 1000) + 6) % 24;

        // Each 1000 ticks is an hour, so the remainder scales to 60 minutes: dayTime 6500 gives
        // 500*60/1000 = 30, shown as 12:30.
        int minutes =
                (int) (dayTime % 1000 * 60 / 1000);

        // Runs from 0 up to just under 1 over the day, moving the time colour from 255,220,0 at
        // tick 0 toward 0,120,255.
        float t =
                dayTime / 24000f;

        int color =
                lerpColor(
                        t,
                        255, 220, 0,
                        0, 120, 255
                );

        gui.m_280653_(
                mc.f_91062_,
                Component.m_237113_(
                        String.format(
                                "%02d:%02d",
                                hours,
                                minutes
                        )
                ),
                x,
                y - 80,
                color
        );

        // The day line always uses grey 0xAAAAAA.
        gui.m_280653_(
                mc.f_91062_,
                Component.m_237113_(
                        "Day " + day
                ),
                x,
                y - 70,
                0xAAAAAA
        );
    }

    /**
     * Linear blend per channel, truncated to int and packed as 0xRRGGBB with no alpha byte; t =
     * 0.5 on the clock colours gives 127, 170, 127.
     */
    private static int lerpColor(
            float t,
            int r1, int g1, int b1,
            int r2, int g2, int b2
    ) {

        int r =
                (int)(r1 + (r2 - r1) * t);

        int g =
                (int)(g1 + (g2 - g1) * t);

        int b =
                (int)(b1 + (b2 - b1) * t);

        return (r << 16) | (g << 8) | b;
    }

    private static void showCompass(
            Player player,
            GuiGraphics gui,
            Minecraft mc,
            int x,
            int y
    ) {

        // The compass uses the same dimension check, with one placeholder line at y - 70.
        if (!player.m_9236_()
                .m_46472_()
                .equals(Level.f_46428_)) {

            gui.m_280653_(
                    mc.f_91062_,
                    Component.m_237113_("§kX: ### Z: ###"),
                    x,
                    y - 70,
                    0xAA0000
            );

            return;
        }

        // Java's % keeps the sign, so adding 360 before the second % sends, for example, -90 to
        // 270.
        float yaw =
                player.m_146908_();

        // Normalize to [0, 360); the raw yaw is not wrapped
        yaw =
                (yaw % 360 + 360) % 360;

        String direction;
        String arrow;

        // Eight 45-degree sectors, with 0 as S and 180 as N; this first test also covers 337.5 up
        // to 360, so S wraps around zero, and yaw 100 reads W.
        if (yaw < 22.5 || yaw >= 337.5) {
            direction = "S";
            arrow = "↓";
        }

        else if (yaw < 67.5) {
            direction = "SW";
            arrow = "↙";
        }

        else if (yaw < 112.5) {
            direction = "W";
            arrow = "←";
        }

        else if (yaw < 157.5) {
            direction = "NW";
            arrow = "↖";
        }

        else if (yaw < 202.5) {
            direction = "N";
            arrow = "↑";
        }

        else if (yaw < 247.5) {
            direction = "NE";
            arrow = "↗";
        }

        else if (yaw < 292.5) {
            direction = "E";
            arrow = "→";
        }

        else {
            direction = "SE";
            arrow = "↘";
        }

        // The arrow, the direction letters and the coordinates stack at 90, 80 and 70 above the
        // bottom, all centred on x.
        gui.m_280653_(
                mc.f_91062_,
                Component.m_237113_(arrow),
                x,
                y - 90,
                0x555555
        );

        gui.m_280653_(
                mc.f_91062_,
                Component.m_237113_(direction),
                x,
                y - 80,
                0x555555
        );

        // The cast truncates toward zero, so a position of -3.7 shows as -3.
        int xPos =
                (int) player.m_20185_();

        int zPos =
                (int) player.m_20189_();

        String xText =
                "X: " + xPos;

        String zText =
                "   Z: " + zPos;

        // Both parts are measured together so the whole line is centred as one, with X drawn in
        // red and Z in blue.
        int fontWidth =
                mc.f_91062_.m_92895_(
                        xText + zText
                );

        int startX =
                x - (fontWidth / 2);

        gui.m_280488_(
                mc.f_91062_,
                xText,
                startX,
                y - 70,
                0xFF5555
        );

        // The Z part starts where the width of the X text ends, so the two colours join into one
        // line.
        gui.m_280488_(
                mc.f_91062_,
                zText,
                startX + mc.f_91062_.m_92895_(xText),
                y - 70,
                0x5555FF
        );
    }
}
