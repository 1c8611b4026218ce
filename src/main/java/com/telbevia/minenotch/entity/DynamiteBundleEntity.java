/*
 * Thrown explosive bundle whose lit state and fuse length live in synced entity data, so both
 * sides read the same countdown. It is lit by a burning arrow, by two damage types with a short
 * 5-tick fuse, by a right-click with one item, or on the server by standing in certain blocks or a
 * fluid; every other lighting starts a 120-tick fuse. Each tick m_8119_ counts the fuse down,
 * picks an animation frame and a rotated fuse-tip offset for particles, speeds up the ticking
 * sound, and explodes at zero on the server. Block hits bounce or stop it, hits from living
 * attackers kick it, and sneaking players can pick up an unlit bundle.
 */
package com.telbevia.minenotch.entity;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class DynamiteBundleEntity extends ThrowableItemProjectile {

    private static final EntityDataAccessor<Boolean> DATA_LIT =
            SynchedEntityData.m_135353_(DynamiteBundleEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Fuse-tip offsets from the bundle's position, one per animation frame 0 to 5; m_8119_ rotates
     * the x and z parts by renderRotation, and spawnParticle adds the y part unrotated.
     */
    private static final Vec3[] FUSE_POSITIONS = new Vec3[]{
            new Vec3(0.11, 0.36, -0.02),   // frame 0
            new Vec3(0.10, 0.355, -0.02),  // frame 1
            new Vec3(0.09, 0.35, -0.02),   // frame 2
            new Vec3(0.08, 0.345, -0.02),  // frame 3
            new Vec3(0.07, 0.34, -0.02),   // frame 4
            new Vec3(0.06, 0.335, -0.02),  // frame 5
    };
    private static final EntityDataAccessor<Integer> DATA_FUSE =
            SynchedEntityData.m_135353_(DynamiteBundleEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Registers both synced values with their defaults, fuse 0 and unlit, after the superclass
     * registers its own; isLit, getFuse and their setters read and write exactly these keys.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FUSE, 0);
        this.f_19804_.m_135372_(DATA_LIT, false);
    }

    public boolean isLit() {
        return this.f_19804_.m_135370_(DATA_LIT);
    }

    public void setLit(boolean value) {
        this.f_19804_.m_135381_(DATA_LIT, value);
    }

    public void setFuse(int value) {
        this.f_19804_.m_135381_(DATA_FUSE, value);
    }

    public int getFuse() {
        return this.f_19804_.m_135370_(DATA_FUSE);
    }

    /**
     * Yaw in degrees used to rotate the fuse offset; it grows by 20 times the current speed each
     * tick while not stopped, so a speed of 0.5 adds 10 degrees.
     */
    public float renderRotation = 0.0f;

    /**
     * Index into FUSE_POSITIONS, recomputed every tick from the burned fuse length and held
     * locally on each side rather than synced.
     */
    private int animationFrame = 0;

    public int getAnimationFrame() {
        return animationFrame;
    }

    /**
     * Set by a gentle floor hit; while set the bundle does not spin or emit fuse particles, and
     * while lit the tick holds it in place until its velocity becomes nonzero again.
     */
    private boolean stopped = false;
    /**
     * Counts consecutive ticks at rest; it resets when the bundle leaves the ground or speeds up.
     */
    private int groundTime = 0;

    public DynamiteBundleEntity(EntityType<? extends DynamiteBundleEntity> type, Level level) {
        super(type, level);
    }

    public DynamiteBundleEntity(Level level, LivingEntity shooter) {
        super(Minenotch.DYNAMITE_BUNDLE_ENTITY.get(), shooter, level);
    }

    public boolean m_6097_() {
        return false;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    protected Item m_7881_() {
        return Minenotch.DYNAMITE_BUNDLE.get();
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /**
     * Ignition is checked before the kick, because the two ignition damage types return early and
     * so never touch the cooldown or push the bundle.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A burning arrow that hits the bundle lights it with the full fuse.
        if (!isLit() && source.m_7640_() instanceof AbstractArrow arrow && arrow.m_6060_()) {
            setLit(true);
            setFuse(120);
        }
        // Эти типы урона поджигают связку вместо удара
        if (source.m_276093_(DamageTypes.f_268565_)
            || source.m_276093_(DamageTypes.f_268448_)) {
            if (!isLit()) {
                setLit(true);
                setFuse(5);
            }
            // Returns true even when the bundle is already lit, so these damage types never fall
            // through to the kick.
            return true;
        }

        // Allows one kick per 10 ticks; m_8119_ counts kickCooldown down, and a hit during the
        // cooldown is refused with false.
        if (kickCooldown > 0) return false;
        kickCooldown = 10;

        if (source.m_7639_() instanceof LivingEntity attacker) {
            Vec3 look = attacker.m_20154_();
            // Kick strength scales with damage and caps at 1.5: 4 damage gives 0.6, and 10 or more
            // gives 1.5. Only the horizontal look components are scaled, and the upward speed is
            // set to 0.25.
            double power = Math.min(amount * 0.15, 1.5);
            this.m_20334_(look.f_82479_ * power, 0.25, look.f_82481_ * power);
            // Clears stopped and undoes the m_20242_(true) set when the bundle came to rest, so it
            // can move again.
            stopped = false;
            this.m_20242_(false);
            return true;
        }
        // Non-living sources fall back to the inherited damage handling, but they still use up the
        // cooldown.
        return super.m_6469_(source, amount);
    }

    private int kickCooldown = 0;

    @Override
    public float m_6143_() {
        return 0.5f;
    }

    @Override
    public ItemStack m_7846_() {
        // Builds the item form of the bundle; a lit bundle carries its Lit flag and remaining Fuse
        // in the stack tag.
        ItemStack stack = new ItemStack(Minenotch.DYNAMITE_BUNDLE.get());
        if (isLit()) {
            stack.m_41784_().m_128379_("Lit", true);
            stack.m_41784_().m_128405_("Fuse", getFuse());
        }
        return stack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down the 10-tick kick lock set in m_6469_.
        if (kickCooldown > 0) kickCooldown--;

        // Зажигаем от определённых блоков и жидкости
        if (!m_9236_().f_46443_ && !isLit()) {
            // Checked only on the server while unlit: four block types are tested at the bundle's
            // own position, one at the block beneath it, and the fluid at its position.
            BlockPos pos = this.m_20183_();
            if (m_9236_().m_8055_(pos).m_60713_(Blocks.f_50083_)
                    || m_9236_().m_8055_(pos).m_60713_(Blocks.f_50084_)
                    || m_9236_().m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50450_)
                    || m_9236_().m_8055_(pos).m_60713_(Blocks.f_50081_)
                    || m_9236_().m_8055_(pos).m_60713_(Blocks.f_50082_)
                    || m_9236_().m_6425_(pos).m_192917_(Fluids.f_76195_)) {
                setLit(true);
                setFuse(120);
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12512_, SoundSource.BLOCKS, 1f, 1f);
            }
        }

        // Частота тиканья растёт по мере горения
        if (!m_9236_().f_46443_ && isLit()) {
            int tickInterval;
            // The ticking sound plays every 20, 10 or 5 ticks as the fuse falls past 80 and 40.
            if (getFuse() > 80) tickInterval = 20;
            else if (getFuse() > 40) tickInterval = 10;
            else tickInterval = 5;
            // With a fuse of 60 the interval is 10, so the sound plays whenever f_19797_ is a
            // multiple of 10.
            if (this.f_19797_ % tickInterval == 0) {
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11936_, SoundSource.BLOCKS, 0.15f, 1f);
            }
        }

        // Counts down on whichever side runs the tick and stops at 0, so it never goes negative
        // here.
        if (isLit() && getFuse() > 0) {
            setFuse(getFuse() - 1);
        }

        if (isLit()) {
            // Всегда обновляем визуальную анимацию на клиенте и сервере
            int burned = 120 - getFuse();
            // The frame advances every 20 burned ticks. A fuse of 70 gives 50 burned and frame 2;
            // a fuse of 0 gives 120 / 20 = 6, which is clamped to 5, the last index of
            // FUSE_POSITIONS. A fuse of at most 120 keeps the index from going negative.
            animationFrame = Math.min(burned / 20, 5);
        } else {
            animationFrame = 0;
        }

        Vec3 fuseOff = FUSE_POSITIONS[getAnimationFrame()];
        // Rotates the x/z offset about the vertical axis; at 90 degrees the frame 0 offset (0.11,
        // -0.02) becomes (0.02, 0.11).
        double rad = Math.toRadians(renderRotation);
        double fuseX = fuseOff.f_82479_ * Math.cos(rad) - fuseOff.f_82481_ * Math.sin(rad);
        double fuseZ = fuseOff.f_82479_ * Math.sin(rad) + fuseOff.f_82481_ * Math.cos(rad);

        if (!stopped) {
            renderRotation += (float) m_20184_().m_82553_() * 20f;
        }

        // Explodes with power 4.0 on the server once the fuse is spent, then removes the bundle.
        if (!m_9236_().f_46443_ && isLit() && getFuse() <= 0) {
            m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 4.0f, Level.ExplosionInteraction.TNT);
            m_146870_();
        }

        // Everything below, including the stopped and resting handling, runs only while lit.
        if (!isLit()) return;

        // Particles follow the same 80 and 40 thresholds as the sound: every 8, then 4, then 2
        // ticks, with a second particle type below 40 and a third below 10. Nothing is spawned
        // while stopped.
        if (isLit() && !stopped) {
            if (getFuse() > 80) {
                if (this.f_19797_ % 8 == 0)
                    spawnParticle(ParticleTypes.f_123762_, fuseOff, fuseX, fuseZ, 0, 0.01, 0);
            } else if (getFuse() > 40) {
                if (this.f_19797_ % 4 == 0)
                    spawnParticle(ParticleTypes.f_123762_, fuseOff, fuseX, fuseZ, 0, 0.01, 0);
            } else {
                if (this.f_19797_ % 2 == 0) {
                    spawnParticle(ParticleTypes.f_123762_, fuseOff, fuseX, fuseZ, 0, 0.01, 0);
                    spawnParticle(ParticleTypes.f_175834_, fuseOff, fuseX, fuseZ, 0, 0, 0);
                    if (getFuse() < 10) {
                        spawnParticle(ParticleTypes.f_123756_, fuseOff, fuseX, fuseZ, 0, 0, 0);
                    }
                }
            }
        }

        if (stopped) {
            // A squared speed above 0.0001, meaning a speed above 0.01, releases the stop;
            // otherwise velocity is zeroed and the tick ends here.
            if (m_20184_().m_82556_() > 0.0001) {
                stopped = false;
                this.m_20242_(false);
            } else {
                this.m_20256_(Vec3.f_82478_);
                groundTime++;
                return;
            }
        }

        // Лежим на земле — обнуляем скорость и считаем время
        if (this.m_20096_() && this.m_20184_().m_82556_() < 0.005) {
            // On the ground and slower than about 0.07 per tick (squared 0.005), velocity is
            // zeroed and groundTime counts up.
            this.m_20256_(Vec3.f_82478_);
            groundTime++;
            if (groundTime >= 100) return;
        } else {
            groundTime = 0;
        }
    }

    /**
     * Places a particle at the rotated x/z offsets ox and oz and at the unrotated height of
     * fuseOff, with the given velocity.
     */
    private void spawnParticle(ParticleOptions type, Vec3 fuseOff, double ox, double oz, double vx, double vy, double vz) {
        m_9236_().m_7106_(type, this.m_20185_() + ox, this.m_20186_() + fuseOff.m_7098_(), this.m_20189_() + oz, vx, vy, vz);
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // The client reports success without acting; every state change below happens on the
        // server.
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;

        // Зажигаем огнивом, пока ещё не горит
        if (!isLit() && player.m_21120_(hand).m_150930_(Items.f_42409_)) {
            setLit(true);
            setFuse(120);
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12512_, SoundSource.PLAYERS, 1f, 1f);
            return InteractionResult.SUCCESS;
        }
        // Не даём взаимодействовать, пока горит
        if (isLit()) return InteractionResult.PASS;

        // Только правый клик + sneak от основной руки подбирает
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!player.m_6144_()) return InteractionResult.PASS;
        if (isLit()) return InteractionResult.PASS;

        ItemStack stack = new ItemStack(Minenotch.DYNAMITE_BUNDLE.get());
        if (isLit()) {
            stack.m_41784_().m_128379_("Lit", true);
            stack.m_41784_().m_128405_("Fuse", getFuse());
        }
        // When m_36356_ returns false, the stack goes to m_36176_ instead; the entity is removed
        // in either case.
        if (!player.m_36356_(stack)) {
            player.m_36176_(stack, false);
        }
        m_146870_();
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Стрела с огнём зажигает связку
        if (!m_9236_().f_46443_ && !isLit()) {
            // Lights only when the struck entity is a burning arrow, on the server and while
            // unlit; the inherited handling runs afterwards in every case.
            if (result.m_82443_() instanceof AbstractArrow arrow && arrow.m_6060_()) {
                setLit(true);
                setFuse(120);
            }
        }
        super.m_5790_(result);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Every block hit plays a quiet sound before the face-specific bounce.
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_144233_, SoundSource.BLOCKS, 0.4f, 1f);
        Vec3 vel = this.m_20184_();
        switch (result.m_82434_()) {
            case UP, DOWN -> {
                // Vertical hits keep 20% of the vertical speed, away from the face hit. On a floor,
                // below 0.12, that is with incoming vertical speed under 0.6, the bundle stops,
                // loses gravity and is marked stopped.
                double bounce = Math.abs(vel.f_82480_) * 0.2;
                if (bounce < 0.12 && result.m_82434_() == Direction.UP) {
                    this.m_20256_(Vec3.f_82478_);
                    this.m_20242_(true);
                    stopped = true;
                    return;
                }
                // Example: a vertical speed of -1.0 onto a floor gives a bounce of 0.2, so the
                // bundle rises at 0.2 with its horizontal speed cut to 35%; a ceiling hit sends it
                // down at -bounce instead.
                this.m_20334_(vel.f_82479_ * 0.35, result.m_82434_() == Direction.UP ? bounce : -bounce, vel.f_82481_ * 0.35);
            }
            // Faces along z reverse the z speed at 80% and keep 85% of the x speed, leaving
            // vertical speed unchanged; the east/west case mirrors this for x.
            case NORTH, SOUTH -> this.m_20334_(vel.f_82479_ * 0.85, vel.f_82480_, -vel.f_82481_ * 0.8);
            case EAST, WEST -> this.m_20334_(-vel.f_82479_ * 0.8, vel.f_82480_, vel.f_82481_ * 0.85);
        }
    }
}
