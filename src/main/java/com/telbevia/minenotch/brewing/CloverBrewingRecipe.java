/*
 * Brewing recipe that turns an Items.f_42589_ stack holding Potions.f_43602_, plus
 * Minenotch.FOUR_LEAF_CLOVER as the ingredient, into a new Items.f_42589_ stack holding
 * Potions.f_43595_.
 */
package com.telbevia.minenotch.brewing;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class CloverBrewingRecipe implements IBrewingRecipe {

    @Override
    public boolean isInput(ItemStack input) {
        // Both checks must pass: the item alone is not enough, and the stored potion is compared
        // by identity with Potions.f_43602_.
        return input.m_150930_(Items.f_42589_)
                && PotionUtils.m_43579_(input) == Potions.f_43602_;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(Minenotch.FOUR_LEAF_CLOVER.get());
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {

        // Both slots are rechecked here, so a mismatched pair yields ItemStack.f_41583_; a match
        // builds a new single stack rather than changing the input.
        if (isInput(input) && isIngredient(ingredient)) {

            ItemStack result = new ItemStack(Items.f_42589_);
            PotionUtils.m_43549_(result, Potions.f_43595_);

            return result;
        }

        return ItemStack.f_41583_;
    }
}
