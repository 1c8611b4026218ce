// Stand-in for Minecraft's MouseHandler: a button press or release posts InputEvent.MouseButton.
package net.minecraft.client;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class MouseHandler {
    /** The window's mouse button callback; action 1 is a press, 0 a release. */
    public void onPress(long window, int button, int action, int modifiers) {
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton(button, action, modifiers));
    }
}
