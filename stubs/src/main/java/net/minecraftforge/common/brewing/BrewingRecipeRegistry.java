// Stand-in for Forge's BrewingRecipeRegistry: the first recipe with an output answers.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class BrewingRecipeRegistry {
    /**
     * Forge seeds this list with vanilla brewing; here it starts empty.
     */
    private static final List<IBrewingRecipe> RECIPES = new ArrayList<>();

    public static boolean addRecipe(IBrewingRecipe recipe) {
        return RECIPES.add(recipe);
    }

    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || input.m_41613_() != 1) return ItemStack.f_41583_;
        if (ingredient.m_41619_()) return ItemStack.f_41583_;
        for (IBrewingRecipe recipe : RECIPES) {
            ItemStack output = recipe.getOutput(input, ingredient);
            if (!output.m_41619_()) return output;
        }
        return ItemStack.f_41583_;
    }
}
