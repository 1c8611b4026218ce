// Stand-in for Minecraft's ItemProperties: (item, id) -> property function.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * getProperty checks only per-item registrations, without Minecraft's generic properties.
 */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, k -> new HashMap<>()).put(id, function);
        return function;
    }

    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation id) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(id);
    }
}
