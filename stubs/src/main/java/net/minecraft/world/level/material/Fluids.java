// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

/**
 * No flowing variants exist here, unlike Minecraft.
 */
public class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();
    public static final Fluid f_76195_ = new Fluid();
}
