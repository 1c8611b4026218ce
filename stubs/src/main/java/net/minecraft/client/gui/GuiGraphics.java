// Stand-in for Minecraft's GuiGraphics: keeps each draw so that it can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Records draws instead of rendering: m_280163_ ignores the texture size and keeps the current
 * shader alpha; m_280653_ stores x unshifted and flags the text as centered.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    public record Text(String text, int x, int y, int color, boolean centered) {
    }

    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, float alpha) {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height, RenderSystem.getShaderColor()[3]));
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color, false));
        return x + font.m_92895_(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color, true));
    }
}
