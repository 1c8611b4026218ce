// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22281_ = register("generic.attack_damage", 2.0);
    public static final Attribute f_22283_ = register("generic.attack_speed", 4.0);

    private static Attribute register(String id, double defaultValue) {
        return BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.withDefaultNamespace(id), new Attribute("attribute.name." + id, defaultValue));
    }
}
