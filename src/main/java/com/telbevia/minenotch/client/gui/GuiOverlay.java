/*
 * Draws a small shield icon just below the screen centre while the local player holds
 * Items.f_42740_ and is either using it or on cooldown, showing progress by shading the 16-row
 * icon one row at a time. Progress comes from ShieldHandler's shared maps USE_TIME and COOLDOWN,
 * keyed by player UUID and divided by getMaxUseTime and COOLDOWN_TIME. The pose stack is scaled by
 * SCALE, so positions are divided by SCALE before drawing. The push and pop must stay paired, and
 * the shader colour goes back to opaque white so later HUD drawing is not tinted.
 */
package com.telbevia.minenotch.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.telbevia.minenotch.event.ShieldHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class GuiOverlay {

    /**
     * The icon draws at 70% size; dividing a position by 0.7 before scaling puts it back at the
     * intended screen pixel.
     */
    private static final float SCALE = 0.7f;
    private static final int TEXTURE_SIZE = 16;

    private static final int X_OFFSET = 6;
    private static final int USING_OFFSET_Y = 7;
    private static final int COOLDOWN_OFFSET_Y = 15;

    /**
     * Every row uses one of these two alphas, so the icon is always translucent.
     */
    private static final float ACTIVE_ALPHA = 0.35F;
    private static final float INACTIVE_ALPHA = 0.2F;

    private static final ResourceLocation SHIELD =
            ResourceLocation.fromNamespaceAndPath(
                    "minenotch",
                    "textures/gui/shield_indicator.png"
            );

    private static void drawShield(
            GuiGraphics graphics,
            ResourceLocation texture,
            int x,
            int y,
            float progress
    ) {
        graphics.m_280163_(
                texture,
                Math.round(x / SCALE),
                Math.round(y / SCALE),
                0,
                0,
                TEXTURE_SIZE,
                TEXTURE_SIZE,
                TEXTURE_SIZE,
                TEXTURE_SIZE
        );
    }

    /**
     * Receives the screen width and height from the overlay caller, and the icon position is
     * worked out from them on every call.
     */
    public static final IGuiOverlay HUD = (gui, graphics, partialTick, width, height) -> {

        Minecraft mc = Minecraft.m_91087_();

        boolean usingShield =
                mc.f_91074_.m_6117_()
                        && mc.f_91074_.m_21211_().m_150930_(Items.f_42740_);

        float progress = 0.0F;

        if (usingShield) {
            // Share of the maximum use time spent so far, read by UUID, with a missing entry
            // counted as 0; for example, 10 of 40 ticks gives 0.25.
            progress =
                    (float) ShieldHandler.USE_TIME.getOrDefault(
                            mc.f_91074_.m_20148_(),
                            0
                    ) / ShieldHandler.getMaxUseTime(mc.f_91074_);
        }

        boolean cooldown =
                mc.f_91074_.m_36335_().m_41519_(Items.f_42740_);

        boolean hasShield =
                mc.f_91074_.m_21205_().m_150930_(Items.f_42740_)
                        || mc.f_91074_.m_21206_().m_150930_(Items.f_42740_);

        // Nothing is drawn unless a shield is in one of the two hands, even during cooldown.
        if (!hasShield) return;

        int x = width / 2 - X_OFFSET;
        int y;

        // Use takes priority over cooldown and sits 7 pixels below centre, cooldown sits 15 below,
        // and with neither nothing is drawn.
        if (usingShield) {
            y = height / 2 + USING_OFFSET_Y;
        } else if (cooldown) {
            y = height / 2 + COOLDOWN_OFFSET_Y;
        } else {
            return;
        }

        RenderSystem.setShaderTexture(0, SHIELD);

        // The push comes before the scale so that the matching pop at the end restores the
        // caller's pose.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(SCALE, SCALE, 1.0f);

        RenderSystem.enableBlend();

        // Example: centre x of 213 minus 6 gives 207, and 207/0.7 rounds to 296, which the 0.7
        // scale maps back to about 207.
        int left = Math.round(x / SCALE);
        int top  = Math.round(y / SCALE);

        float cooldownProgress = 0.0F;

        if (cooldown) {
            // The share of the cooldown gone; for example, 50 of 200 ticks left gives 0.75.
            cooldownProgress =
                    1.0F - (float) ShieldHandler.COOLDOWN.getOrDefault(
                            mc.f_91074_.m_20148_(),
                            0
                    ) / ShieldHandler.COOLDOWN_TIME;
        }

        // Draw the icon one row at a time so each row can get its own alpha
        for (int i = 0; i < TEXTURE_SIZE; i++) {

            float border;
            float alpha;

            if (usingShield) {

                // Rows above the border are dimmed: progress 0.25 gives border 4, so rows 0 to 3
                // use INACTIVE_ALPHA and rows 4 to 15 use ACTIVE_ALPHA, and the icon fades from
                // the top as use goes on.
                border = progress * TEXTURE_SIZE;

                alpha = i < border
                        ? INACTIVE_ALPHA
                        : ACTIVE_ALPHA;

            } else {

                border = cooldownProgress * TEXTURE_SIZE;

                // Counts rows from the bottom, so the bright part fills upward: cooldownProgress
                // 0.75 gives border 12 and lights rows 4 to 15.
                int line = 15 - i;

                alpha = line < border
                        ? ACTIVE_ALPHA
                        : INACTIVE_ALPHA;
            }

            RenderSystem.setShaderColor(1, 1, 1, alpha);

            // Draws only texture row i (v = i, height 1) at top + i, so each row keeps the alpha
            // just set.
            graphics.m_280163_(
                    SHIELD,
                    left,
                    top + i,
                    0,
                    i,
                    TEXTURE_SIZE,
                    1,
                    TEXTURE_SIZE,
                    TEXTURE_SIZE
            );
        }

        // Resets to opaque white before the pop so the tint does not carry into later overlays.
        RenderSystem.setShaderColor(1, 1, 1, 1);

        graphics.m_280168_().m_85849_();

        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    };

}
