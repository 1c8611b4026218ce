// Stand-in for Minecraft's BlockState: a block and, for crops, an age.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockState {
    private final Block block;
    private final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    public Block m_60734_() {
        return block;
    }

    public int getAge() {
        return age;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    public boolean m_60795_() {
        return block.properties.air;
    }

    public FluidState getFluidState() {
        return block.properties.fluid.defaultFluidState();
    }

    /** Whether it stops a moving entity or projectile. */
    public boolean blocksMotion() {
        return block.properties.hasCollision;
    }

    /** A full solid block has a sturdy face on every side. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return blocksMotion() && block.m_5940_(this, level, pos, CollisionContext.empty()).equals(net.minecraft.world.phys.shapes.Shapes.block());
    }

    /** Rolls the block's plain loot with the level's random. */
    public List<ItemStack> m_287290_(LootParams.Builder builder) {
        // The builder's tool and entity are ignored, so enchantments change nothing, unlike
        // Minecraft's loot tables.
        return block.getDrops(this, builder.getLevel().m_213780_());
    }
}
