// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in name, under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft, the tools other than swords, the armour, the elytra and the three potions are
 * plain items that carry only a durability or a stack size. They add no attack damage, armour or
 * mining speed. The elytra does not glide and the potions cannot be drunk or thrown. Both pickaxes
 * count as the right tool for every block state. The carrot and beetroot cannot be eaten, and the
 * seeds place no crops.
 */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item f_42389_ = register("diamond_shovel", tool(1561));
    public static final Item f_42390_ = register("diamond_pickaxe", pickaxe(1561));
    public static final Item f_42391_ = register("diamond_axe", tool(1561));
    public static final Item f_42392_ = register("diamond_hoe", tool(1561));
    public static final Item f_42393_ = register("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    public static final Item f_42394_ = register("netherite_shovel", tool(2031));
    public static final Item f_42395_ = register("netherite_pickaxe", pickaxe(2031));
    public static final Item f_42396_ = register("netherite_axe", tool(2031));
    public static final Item f_42397_ = register("netherite_hoe", tool(2031));
    public static final Item f_42472_ = register("diamond_helmet", tool(363));
    public static final Item f_42473_ = register("diamond_chestplate", tool(528));
    public static final Item f_42474_ = register("diamond_leggings", tool(495));
    public static final Item f_42475_ = register("diamond_boots", tool(429));
    public static final Item f_42480_ = register("netherite_helmet", tool(407));
    public static final Item f_42481_ = register("netherite_chestplate", tool(592));
    public static final Item f_42482_ = register("netherite_leggings", tool(555));
    public static final Item f_42483_ = register("netherite_boots", tool(481));
    public static final Item f_42409_ = register("flint_and_steel", tool(64));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_42460_ = register("brick", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42522_ = register("compass", new Item(new Item.Properties()));
    public static final Item f_42524_ = register("clock", new Item(new Item.Properties()));
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item f_42749_ = register("iron_nugget", new Item(new Item.Properties()));
    public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42738_ = register("tipped_arrow", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42688_ = register("firework_rocket", new FireworkRocketItem(new Item.Properties()));
    public static final Item f_42740_ = register("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    public static final Item f_42741_ = register("elytra", tool(432));
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item MILK_BUCKET = register("milk_bucket", new MilkBucketItem(new Item.Properties().m_41487_(1)));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    public static final Item RAW_COPPER = register("raw_copper", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item BEETROOT = register("beetroot", new Item(new Item.Properties()));
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", new Item(new Item.Properties()));
    public static final Item CARROT = register("carrot", new BlockItem(Blocks.CARROTS, new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));

    private static Item tool(int durability) {
        return new Item(new Item.Properties().m_41503_(durability));
    }

    /** A pickaxe is the right tool for the blocks that need one. */
    private static Item pickaxe(int durability) {
        return new Item(new Item.Properties().m_41503_(durability)) {
            @Override
            public boolean isCorrectToolForDrops(BlockState state) {
                return true;
            }
        };
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
    }
}
