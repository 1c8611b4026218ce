// Stand-in for Forge's ForgeGui: renders the registered overlays, posting RenderGuiOverlayEvent around each.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Forge's ForgeGui also draws the vanilla HUD as overlays; this stub draws only registered ones.
 */
public class ForgeGui {
    /** The overlays in drawing order, as RegisterGuiOverlaysEvent left them. */
    public static final List<IGuiOverlay> OVERLAYS = new ArrayList<>();
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();
        for (IGuiOverlay overlay : OVERLAYS) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, overlay))) continue;
            overlay.render(this, graphics, partialTick, width, height);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay));
        }
    }
}
