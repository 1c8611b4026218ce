/*
 * Brewing recipe that turns an Items.f_42589_ stack holding Potions.f_43602_, with
 * Minenotch.THREE_LEAF_CLOVER as the ingredient, into a new Items.f_42589_ stack holding the mod's
 * UNLUCK potion.
 */
package com.telbevia.minenotch.brewing;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class UnluckBrewingRecipe implements IBrewingRecipe {

    @Override
    public boolean isInput(ItemStack input) {
        return input.m_150930_(Items.f_42589_)
                && PotionUtils.m_43579_(input) == Potions.f_43602_;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(Minenotch.THREE_LEAF_CLOVER.get());
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {

        // Any pair that fails either check gives ItemStack.f_41583_ instead of a result.
        if (isInput(input) && isIngredient(ingredient)) {

            ItemStack result = new ItemStack(Items.f_42589_);
            PotionUtils.m_43549_(result, ModPotions.UNLUCK.get());

            return result;
        }

        return ItemStack.f_41583_;
    }
}
