// Stand-in for Minecraft's Font: every glyph is 6 pixels wide (5 and a gap).
package net.minecraft.client.gui;

public class Font {
    public static final int GLYPH_WIDTH = 6;

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }
}
