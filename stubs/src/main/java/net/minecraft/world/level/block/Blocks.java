// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in name, with plain loot.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Registers the vanilla blocks with hand-written loot lambdas instead of Minecraft's loot tables;
 * no roll sees the tool, so silk touch and fortune change nothing.
 */
public class Blocks {
    private static final TagKey<Block> FORGE_ORES = BlockTags.create(ResourceLocation.fromNamespaceAndPath("forge", "ores"));
    private static final TagKey<Block> C_ORES = BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores"));

    public static final Block AIR = register("air", new Block(Properties.m_284310_().air()));
    /**
     * Stone has no loot lambda, so it drops its own item if one is set, where Minecraft's stone
     * drops cobblestone.
     */
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_()));
    /**
     * Grass blocks drop their own item here, where Minecraft's drop dirt.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_()));
    public static final Block WATER = register("water", new Block(Properties.m_284310_().liquid(Fluids.WATER)));
    public static final Block LAVA = register("lava", new Block(Properties.m_284310_().liquid(Fluids.f_76195_)));
    public static final Block f_50058_ = register("glass", new Block(Properties.m_284310_()).withLoot((state, random) -> List.of()));
    public static final Block f_50185_ = register("glass_pane", new Block(Properties.m_284310_()).withLoot((state, random) -> List.of()));
    public static final Block f_50076_ = register("bricks", new Block(Properties.m_284310_().requiresCorrectToolForDrops()));
    public static final Block f_50081_ = register("torch", new Block(Properties.m_284310_().m_60910_().m_60966_()));
    public static final Block f_50082_ = register("wall_torch", new Block(Properties.m_284310_().m_60910_().m_60966_()));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_60966_()).withLoot((state, random) -> List.of()));
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().m_60910_().m_60966_()).withLoot((state, random) -> List.of()));
    public static final Block f_50450_ = register("magma_block", new Block(Properties.m_284310_().requiresCorrectToolForDrops()));
    /** An ore drops its raw item. */
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.m_284310_().requiresCorrectToolForDrops())
            .withTags(FORGE_ORES, C_ORES).withLoot((state, random) -> List.of(new ItemStack(Items.RAW_IRON))));
    public static final Block COPPER_ORE = register("copper_ore", new Block(Properties.m_284310_().requiresCorrectToolForDrops())
            .withTags(FORGE_ORES, C_ORES).withLoot((state, random) -> List.of(new ItemStack(Items.RAW_COPPER, 2 + random.m_188503_(4)))));
    /** A grown crop drops its produce and seeds, a young one its seed; carrots drop only carrots, their block's item. */
    public static final CropBlock WHEAT = register("wheat", new CropBlock(Properties.m_284310_().m_60910_().m_60966_()));
    public static final CropBlock BEETROOTS = register("beetroots", new CropBlock(Properties.m_284310_().m_60910_().m_60966_()));
    public static final CropBlock CARROTS = register("carrots", new CropBlock(Properties.m_284310_().m_60910_().m_60966_()));

    static {
        WHEAT.withLoot((state, random) -> crop(WHEAT.m_52307_(state), new ItemStack(Items.WHEAT), Items.WHEAT_SEEDS, random));
        BEETROOTS.withLoot((state, random) -> crop(BEETROOTS.m_52307_(state), new ItemStack(Items.BEETROOT), Items.BEETROOT_SEEDS, random));
        CARROTS.withLoot((state, random) -> List.of(new ItemStack(Items.CARROT, 1 + (CARROTS.m_52307_(state) ? random.m_188503_(4) : 0))));
    }

    /**
     * Extra seeds are uniform from 0 to 3, where Minecraft rolls a binomial bonus; grown wheat
     * gives one wheat and 1 to 4 seeds.
     */
    private static List<ItemStack> crop(boolean grown, ItemStack produce, net.minecraft.world.item.Item seeds, net.minecraft.util.RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        if (grown) drops.add(produce);
        drops.add(new ItemStack(seeds, 1 + (grown ? random.m_188503_(4) : 0)));
        return drops;
    }

    private static <T extends Block> T register(String id, T block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
    }
}
