// Stand-in for Minecraft's EnchantedBookItem: stored enchantments in the tag, id -> level.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/**
 * m_41153_ overwrites a stored level; Minecraft keeps the higher one.
 */
public class EnchantedBookItem extends Item {
    public static final String STORED = "StoredEnchantments";

    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        CompoundTag tag = stack.m_41784_();
        if (tag.getCompound(STORED) == null) tag.put(STORED, new CompoundTag());
        tag.getCompound(STORED).m_128405_(instance.enchantment().id().toString(), instance.level());
    }
}
