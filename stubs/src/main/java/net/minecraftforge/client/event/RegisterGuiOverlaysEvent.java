// Stand-in for Forge's RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(List<IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    /**
     * The id is ignored here; Forge keys the overlay by it.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(overlay);
    }
}
