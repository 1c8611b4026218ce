/*
 * Extends BushBlock and overrides m_5940_ so it returns one fixed VoxelShape, whatever the state,
 * level, position or context.
 */
package com.telbevia.minenotch.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CloverBlock extends BushBlock {

    public CloverBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Built once and shared by every placed block; 1.0/16.0 = 0.0625 is the only bound below 1.0,
     * so the shape is thin on that one axis and spans 0 to 1 on the others.
     */
    private static final VoxelShape SHAPE =
            Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 1.0/16.0, 1.0);

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
