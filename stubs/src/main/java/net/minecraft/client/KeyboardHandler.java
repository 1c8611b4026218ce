// Stand-in for Minecraft's KeyboardHandler: F3 toggles the debug screen on release unless a combo was handled.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private boolean f3Down;
    private boolean handledDebugKey;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        if (key == GLFW.GLFW_KEY_LEFT_SHIFT || key == GLFW.GLFW_KEY_RIGHT_SHIFT) {
            Screen.setShiftDown(action != GLFW.GLFW_RELEASE);
            return;
        }
        if (key == GLFW.GLFW_KEY_F3) {
            if (action == GLFW.GLFW_PRESS) {
                f3Down = true;
                handledDebugKey = false;
            } else if (action == GLFW.GLFW_RELEASE) {
                f3Down = false;
                if (!handledDebugKey) minecraft.f_91066_.f_92063_ = !minecraft.f_91066_.f_92063_;
            }
            return;
        }
        if (action == GLFW.GLFW_PRESS && f3Down && handleDebugKeys(key)) handledDebugKey = true;
    }

    /** An F3 + key combo; true when handled. The stand-in knows F3+H: advanced tooltips on/off. */
    private boolean handleDebugKeys(int key) {
        if (key != GLFW.GLFW_KEY_H) return false;
        // Unlike the real handler, this shows no message and does not save the options.
        minecraft.f_91066_.advancedItemTooltips = !minecraft.f_91066_.advancedItemTooltips;
        return true;
    }

    /** Runs once per client tick. */
    public void tick() {
    }
}
