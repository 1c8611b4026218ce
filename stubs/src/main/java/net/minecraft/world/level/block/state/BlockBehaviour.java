// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /**
     * Every block, torches and crops included, gets a full-cube shape here, unlike Minecraft.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    public boolean requiresCorrectToolForDrops() {
        return properties.requiresTool;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean instabreak;
        boolean air;
        boolean requiresTool;
        Fluid fluid = Fluids.EMPTY;
        SoundType sound = SoundType.STONE;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60910_() {
            hasCollision = false;
            return this;
        }

        public Properties m_60966_() {
            instabreak = true;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties air() {
            air = true;
            return m_60910_();
        }

        public Properties liquid(Fluid fluid) {
            this.fluid = fluid;
            return m_60910_();
        }

        public Properties requiresCorrectToolForDrops() {
            requiresTool = true;
            return this;
        }
    }
}
