// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only mending, unlike Minecraft's Enchantments, which holds every vanilla enchantment.
 */
public class Enchantments {
    public static final Enchantment f_44962_ = new Enchantment(ResourceLocation.withDefaultNamespace("mending"));
}
