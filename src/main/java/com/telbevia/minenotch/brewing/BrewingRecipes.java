/*
 * Adds the three custom brewing recipes to Forge's BrewingRecipeRegistry once, during common setup
 * on the mod event bus.
 */
package com.telbevia.minenotch.brewing;

import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(
        modid = "minenotch",
        bus = Mod.EventBusSubscriber.Bus.MOD
)
public class BrewingRecipes {

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread instead of the parallel setup worker that
        // calls this handler; the recipes are added in the order shown.
        event.enqueueWork(() -> {
            BrewingRecipeRegistry.addRecipe(new CloverBrewingRecipe());
            BrewingRecipeRegistry.addRecipe(new UnluckBrewingRecipe());
            BrewingRecipeRegistry.addRecipe(new DeathBrewingRecipe());
        });
    }
}
