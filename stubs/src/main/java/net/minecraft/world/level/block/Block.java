// Stand-in for Minecraft's Block: a default state, tags, and a plain loot roll.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Drops come from a loot lambda or from the block's own item, never from a loot table.
 */
public class Block extends BlockBehaviour implements ItemLike {
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState = new BlockState(this, 0);
    private BiFunction<BlockState, RandomSource, List<ItemStack>> loot;
    private Item item;

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** Sets the block's loot roll; by default a block drops its own item. */
    public Block withLoot(BiFunction<BlockState, RandomSource, List<ItemStack>> loot) {
        this.loot = loot;
        return this;
    }

    @SafeVarargs
    public final Block withTags(TagKey<Block>... tags) {
        this.tags.addAll(List.of(tags));
        return this;
    }

    public List<ItemStack> getDrops(BlockState state, RandomSource random) {
        if (loot != null) return loot.apply(state, random);
        return m_5456_() == Items.AIR ? List.of() : List.of(new ItemStack(this));
    }

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Item m_5456_() {
        return item == null ? Items.AIR : item;
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Spawns at the block centre with no random offset and no drop game rule check, unlike
        // Minecraft.
        if (level.f_46443_ || stack.m_41619_()) return;
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
    }
}
