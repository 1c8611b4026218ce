// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11687_ = sound("entity.arrow.shoot");
    public static final SoundEvent f_11841_ = sound("item.crossbow.loading_end");
    public static final SoundEvent f_11843_ = sound("item.crossbow.loading_start");
    public static final SoundEvent f_11936_ = sound("block.fire.ambient");
    public static final SoundEvent f_11983_ = sound("block.glass.break");
    public static final SoundEvent f_12316_ = sound("entity.player.attack.strong");
    public static final SoundEvent f_12346_ = sound("item.shield.block");
    public static final SoundEvent f_12387_ = sound("entity.slime.jump");
    public static final SoundEvent f_12388_ = sound("entity.slime.squish");
    public static final SoundEvent f_12442_ = sound("block.stone.break");
    public static final SoundEvent f_12447_ = sound("block.stone.place");
    public static final SoundEvent f_12470_ = sound("entity.slime.squish_small");
    public static final SoundEvent f_12473_ = sound("entity.snowball.throw");
    public static final SoundEvent f_12512_ = sound("entity.tnt.primed");
    // Its vanilla id is not confirmed (see srg-names.md); the mod plays it as a bounce sound.
    public static final SoundEvent f_144233_ = sound("f_144233_");

    private static SoundEvent sound(String id) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(id));
    }
}
