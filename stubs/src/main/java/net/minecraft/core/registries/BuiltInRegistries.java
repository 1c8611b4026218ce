// Stand-in for Minecraft's BuiltInRegistries: one plain registry per kind, in Forge's firing order.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

/**
 * Plain registries: an unknown id gives null from BLOCK or ITEM, where Minecraft's defaulted
 * registries give air; byKey finds a registry by key reference or throws.
 */
public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.f_256929_);
    public static final Registry<Potion> POTION = new Registry<>(Registries.f_256973_);

    /** Blocks, items, then the others by id, as Forge fires them. */
    public static final List<Registry<?>> IN_ORDER = List.of(BLOCK, ITEM, ATTRIBUTE, CREATIVE_MODE_TAB, ENTITY_TYPE, MOB_EFFECT, POTION);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> registry : IN_ORDER) {
            if ((Object) registry.getRegistryKey() == key) return (Registry<T>) registry;
        }
        throw new IllegalArgumentException("No registry " + key);
    }
}
