// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19621_ = register("luck", new MobEffect(MobEffectCategory.BENEFICIAL, 0x59C106));
    public static final MobEffect f_19590_ = register("unluck", new MobEffect(MobEffectCategory.HARMFUL, 0xC0A44D));

    private static MobEffect register(String id, MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(id), effect);
    }
}
