/*
 * Brewing recipe that turns an Items.f_42589_ stack holding Potions.f_43602_, with Items.f_42747_
 * as the ingredient, into a new Items.f_42589_ stack holding the mod's DEATH potion.
 */
package com.telbevia.minenotch.brewing;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class DeathBrewingRecipe implements IBrewingRecipe {

    @Override
    public boolean isInput(ItemStack input) {
        return input.m_150930_(Items.f_42589_)
                && PotionUtils.m_43579_(input) == Potions.f_43602_;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(Items.f_42747_);
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {

        // Any pair that fails either check gives ItemStack.f_41583_ instead of a result.
        if (isInput(input) && isIngredient(ingredient)) {

            ItemStack result = new ItemStack(Items.f_42589_);
            // ModPotions.DEATH.get() is only called at brew time, after registration has filled it
            // in.
            PotionUtils.m_43549_(result, ModPotions.DEATH.get());

            return result;
        }

        return ItemStack.f_41583_;
    }
}
