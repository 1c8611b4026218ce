// Stand-in for Mojang's RenderSystem: keeps the shader colour, texture and blend state.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

/**
 * Only records state and issues no GL calls; setShaderTexture ignores its unit and keeps one
 * texture for all units.
 */
public class RenderSystem {
    private static final float[] SHADER_COLOR = { 1, 1, 1, 1 };
    private static ResourceLocation shaderTexture;
    private static boolean blend;

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }

    public static ResourceLocation getShaderTexture() {
        return shaderTexture;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
