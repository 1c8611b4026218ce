// Stand-in for Minecraft's Level: blocks in a map, entities in a list, and kept sounds, particles and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Keeps blocks in a map where a missing position reads as air, and records sounds, particles and
 * explosions in public lists instead of sending them to players.
 */
public class Level implements BlockGetter {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private long dayTime;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SpawnedParticle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record SpawnedParticle(ParticleOptions options, double x, double y, double z, int count) {
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    // Blocks

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) {
            for (ItemStack stack : state.m_60734_().getDrops(state, random)) Block.m_49840_(this, pos, stack);
        }
        setBlock(pos, Blocks.AIR.m_49966_());
        return true;
    }

    /** The first free position above the highest blocking block at x, z. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored: every type stops at the first block with collision or
        // fluid.
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
            if (state.blocksMotion() || !state.getFluidState().m_76178_()) return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
        }
        return new BlockPos(pos.m_123341_(), MIN_Y, pos.m_123343_());
    }

    public boolean m_45527_(BlockPos pos) {
        // Any non-air block above counts, glass included, where Minecraft checks sky light.
        for (int y = pos.m_123342_() + 1; y <= MAX_Y; y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        }
        return true;
    }

    // Entities

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.m_20191_().intersects(box)) found.add(entity);
        }
        return found;
    }

    /** Ticks every entity and player, then drops the removed ones. */
    public void tick() {
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        entities.removeIf(entity -> entity.isRemoved() && !(entity instanceof Player));
    }

    // Sounds, particles, explosions

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The excluded player is ignored, and every call is recorded.
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // The speed arguments are dropped, and each call is kept as one particle.
        particles.add(new SpawnedParticle(options, x, y, z, 1));
    }

    /** Records the explosion, clears the blocks within its power and hurts the entities within twice that, but not its source. */
    public Explosion m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        // Blocks within power of the centre are cleared whatever their resistance and drop
        // nothing, and entities take damage as if fully exposed, unlike Minecraft's ray casts and
        // exposure scaling; power 4 at distance 4 gives range 8, impact 0.5 and damage 0.375 × 56
        // + 1 = 22.
        Explosion explosion = new Explosion(source, x, y, z, power, interaction);
        explosions.add(explosion);
        int reach = (int) Math.ceil(power);
        if (interaction != ExplosionInteraction.NONE) {
            BlockPos centre = BlockPos.containing(x, y, z);
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dy = -reach; dy <= reach; dy++) {
                    for (int dz = -reach; dz <= reach; dz++) {
                        if (dx * dx + dy * dy + dz * dz <= power * power) {
                            setBlock(new BlockPos(centre.m_123341_() + dx, centre.m_123342_() + dy, centre.m_123343_() + dz), Blocks.AIR.m_49966_());
                        }
                    }
                }
            }
        }
        double range = power * 2.0;
        Entity causer = source instanceof Projectile projectile ? projectile.m_19749_() : source;
        DamageSource damage = damageSources.explosion(source, causer);
        for (Entity entity : m_45933_(source, new AABB(x - range, y - range, z - range, x + range, y + range, z + range))) {
            double distance = Math.sqrt(Math.pow(entity.m_20185_() - x, 2) + Math.pow(entity.m_20186_() - y, 2) + Math.pow(entity.m_20189_() - z, 2));
            double impact = 1.0 - distance / range;
            if (impact > 0) entity.m_6469_(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * range + 1.0));
        }
        return explosion;
    }
}
