// Stand-in for Minecraft's CropBlock: ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends BushBlock {
    public static final int MAX_AGE = 7;

    public CropBlock(Properties properties) {
        super(properties);
    }

    /**
     * Accepts any age; Minecraft rejects ages outside 0 to 7.
     */
    public BlockState getStateForAge(int age) {
        return new BlockState(this, age);
    }

    public boolean m_52307_(BlockState state) {
        return state.getAge() >= MAX_AGE;
    }
}
