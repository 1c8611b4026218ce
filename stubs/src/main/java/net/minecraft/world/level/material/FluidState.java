// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

/**
 * Holds only its fluid, with no amount or falling flag.
 */
public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() {
        return fluid == Fluids.EMPTY;
    }

    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }
}
