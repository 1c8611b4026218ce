/*
 * Declares the mod's two custom potions in a DeferredRegister for the minenotch namespace, each
 * wrapping a single effect that lasts THREE_MINUTES. The brewing recipes read them through UNLUCK
 * and DEATH.
 */
package com.telbevia.minenotch.brewing;

import com.telbevia.minenotch.effect.ModEffects;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModPotions {

    /**
     * A duration in ticks: at the game's 20 ticks per second, 3600 ticks is three minutes.
     */
    private static final int THREE_MINUTES = 3600;

    /**
     * Entries are only queued here; the register must be attached to the mod event bus before
     * these potions are created.
     */
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(
                    Registries.f_256973_,
                    "minenotch"
            );

    /**
     * The supplier runs at registration time, building a Potion with one MobEffects.f_19590_
     * instance of 3600 ticks.
     */
    public static final RegistryObject<Potion> UNLUCK =
            POTIONS.register("unluck",
                    () -> new Potion(
                            new MobEffectInstance(
                                    MobEffects.f_19590_,
                                    THREE_MINUTES
                            )
                    )
            );

    /**
     * ModEffects.DEATH.get() sits inside the supplier, so it is resolved only when potions
     * register; that effect must be registered by then.
     */
    public static final RegistryObject<Potion> DEATH =
            POTIONS.register("death",
                    () -> new Potion(
                            new MobEffectInstance(
                                    ModEffects.DEATH.get(),
                                    THREE_MINUTES
                            )
                    )
            );
}
