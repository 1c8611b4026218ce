// Stand-in for Minecraft's Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only four of Minecraft's potions are registered here.
 */
public class Potions {
    public static final Potion EMPTY = register("empty", new Potion());
    public static final Potion WATER = register("water", new Potion());
    public static final Potion f_43602_ = register("awkward", new Potion());
    public static final Potion f_43595_ = register("luck", new Potion(new MobEffectInstance(MobEffects.f_19621_, 6000)));

    private static Potion register(String id, Potion potion) {
        return BuiltInRegistries.POTION.register(ResourceLocation.withDefaultNamespace(id), potion);
    }
}
