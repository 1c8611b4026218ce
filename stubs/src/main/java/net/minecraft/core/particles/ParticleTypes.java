// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Only these types, created without registering them.
 */
public class ParticleTypes {
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>("dust");
    public static final SimpleParticleType f_123753_ = new SimpleParticleType("item_slime");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    public static final SimpleParticleType f_175834_ = new SimpleParticleType("small_flame");
}
