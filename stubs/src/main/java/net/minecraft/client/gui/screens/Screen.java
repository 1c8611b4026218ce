// Stand-in for Minecraft's Screen: the shift flag that the keyboard side sets.
package net.minecraft.client.gui.screens;

public class Screen {
    private static boolean shiftDown;

    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        // Only keyPress sets this; the real Screen asks the window whether shift is held.
        shiftDown = down;
    }
}
