// Stand-in for Minecraft's Minecraft: the client's player, game mode, options, font, window, user, keyboard and mouse.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * Built once statically; the user's name comes from the user.name property or "Player", not from
 * launch arguments.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler();
    public final ForgeGui gui = new ForgeGui(this);
    private final Window window = new Window();
    private final User user = new User(System.getProperty("user.name", "Player"));

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public User m_91094_() {
        return user;
    }

    public Window m_91268_() {
        return window;
    }
}
