// Stand-in for Minecraft's PotionUtils: the potion's id kept in the stack's tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Setting Potions.EMPTY writes its id here; Minecraft removes the Potion key instead.
 */
public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().putString("Potion", BuiltInRegistries.POTION.getKey(potion).toString());
        return stack;
    }

    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null ? null : BuiltInRegistries.POTION.getValue(ResourceLocation.parse(tag.getString("Potion")));
        return potion == null ? Potions.EMPTY : potion;
    }
}
