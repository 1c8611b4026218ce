// Stand-in for Minecraft's EnchantmentHelper: enchantments kept in the stack's tag, id -> level.
package net.minecraft.world.item.enchantment;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, m_44839_ searches every equipment slot rather than only the enchantment's own
 * slots. Levels are read without Minecraft's clamp to 0 to 255.
 */
public class EnchantmentHelper {
    public static final String ENCHANTMENTS = "Enchantments";

    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        CompoundTag enchantments = stack.m_41737_(ENCHANTMENTS);
        return enchantments == null ? 0 : enchantments.m_128451_(enchantment.id().toString());
    }

    public static void enchant(ItemStack stack, Enchantment enchantment, int level) {
        CompoundTag tag = stack.m_41784_();
        if (tag.getCompound(ENCHANTMENTS) == null) tag.put(ENCHANTMENTS, new CompoundTag());
        tag.getCompound(ENCHANTMENTS).m_128405_(enchantment.id().toString(), level);
    }

    /** A random equipped stack with the enchantment that passes the filter, or null. */
    public static Map.Entry<EquipmentSlot, ItemStack> m_44839_(Enchantment enchantment, LivingEntity entity, Predicate<ItemStack> filter) {
        List<Map.Entry<EquipmentSlot, ItemStack>> found = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (!stack.m_41619_() && getItemEnchantmentLevel(enchantment, stack) > 0 && filter.test(stack)) {
                found.add(new AbstractMap.SimpleEntry<>(slot, stack));
            }
        }
        return found.isEmpty() ? null : found.get(entity.m_217043_().m_188503_(found.size()));
    }
}
