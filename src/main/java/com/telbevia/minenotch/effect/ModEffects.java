/*
 * Registers the DEATH effect under the minenotch namespace through a deferred register;
 * DEATH.get() resolves only after EFFECTS has run its registration.
 */
package com.telbevia.minenotch.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.f_256929_, "minenotch");

    public static final RegistryObject<MobEffect> DEATH =
            EFFECTS.register("death", DeathEffect::new);
}
