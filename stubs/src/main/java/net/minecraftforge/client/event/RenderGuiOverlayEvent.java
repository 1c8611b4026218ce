// Stand-in for Forge's RenderGuiOverlayEvent, posted before (Pre) and after (Post) each overlay.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
    private final GuiGraphics guiGraphics;
    private final IGuiOverlay overlay;

    public RenderGuiOverlayEvent(GuiGraphics guiGraphics, IGuiOverlay overlay) {
        this.guiGraphics = guiGraphics;
        this.overlay = overlay;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    /**
     * Forge returns a NamedGuiOverlay with an id; this stub hands back the bare overlay.
     */
    public IGuiOverlay getOverlay() {
        return overlay;
    }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(GuiGraphics guiGraphics, IGuiOverlay overlay) {
            super(guiGraphics, overlay);
        }
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(GuiGraphics guiGraphics, IGuiOverlay overlay) {
            super(guiGraphics, overlay);
        }
    }
}
