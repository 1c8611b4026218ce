/*
 * A throwable stick that several things can light: a burning arrow, two damage types, surroundings
 * checked on the server, or a player using one held item on it. Lit state and the fuse live in
 * synced entity data. Clients animate the fuse frame and sparks from that data, while the server
 * owns ignition from surroundings, the ticking sound and the explosion at zero. Block hits damp
 * and reflect velocity. A soft floor landing leaves it resting with gravity off until a kick or
 * any new velocity wakes it.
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

public class DynamiteEntity extends ThrowableItemProjectile {
    /**
     * Synced lit flag read on both sides; every setLit call in this class passes true, so once lit
     * it stays lit here.
     */
    private static final EntityDataAccessor<Boolean> DATA_LIT = SynchedEntityData.m_135353_(DynamiteEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Spark origins relative to the entity, one per fuse frame 0 to 5. Each step moves 0.01 on x
     * and 0.005 down on y, so the spark follows the fuse as it burns down.
     */
    private static final Vec3[] FUSE_POSITIONS = {
            new Vec3(0.11, 0.360, -0.02),
            new Vec3(0.10, 0.355, -0.02),
            new Vec3(0.09, 0.350, -0.02),
            new Vec3(0.08, 0.345, -0.02),
            new Vec3(0.07, 0.340, -0.02),
            new Vec3(0.06, 0.335, -0.02)
    };

    /**
     * Ticks left before the explosion while lit: 120 for normal lighting, 5 for damage-type
     * ignition.
     */
    private static final EntityDataAccessor<Integer> DATA_FUSE = SynchedEntityData.m_135353_(DynamiteEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Both synced keys start as unlit with a fuse of 0, after the parent's own setup.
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

    public void setLit(boolean lit) {
        this.f_19804_.m_135381_(DATA_LIT, lit);
    }

    public void setFuse(int fuse) {
        this.f_19804_.m_135381_(DATA_FUSE, fuse);
    }

    public int getFuse() {
        return this.f_19804_.m_135370_(DATA_FUSE);
    }

    /**
     * Accumulated spin in degrees (it is passed through Math.toRadians), advanced in the tick and
     * used to rotate the spark offset.
     */
    public float renderRotation = 0;
    /**
     * Fuse frame 0 to 5, recomputed every tick from the fuse; it is 0 while unlit and indexes
     * FUSE_POSITIONS.
     */
    private int animationFrame = 0;
    public int getAnimationFrame() {
        return animationFrame;
    }

    public DynamiteEntity(EntityType<? extends DynamiteEntity> entityType, Level level) {
        super(entityType, level);
    }

    public DynamiteEntity(Level level, LivingEntity shooter) {
        super(Minenotch.DYNAMITE_ENTITY.get(), shooter, level);
    }

    public boolean m_6097_() {
        return false;
    }
    /**
     * True while resting after a soft floor landing with gravity off; a kick or any velocity over
     * the small threshold in the tick clears it.
     */
    private boolean stopped = false;
    public boolean isStopped() {
        return stopped;
    }
    protected Item m_7881_() {
        return Minenotch.DYNAMITE.get();
    }

    public boolean m_6087_() {
        return true;
    }

    /**
     * Returns true when a hit is taken as ignition or a kick, and false while the kick cooldown
     * runs.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        // A burning arrow that hits the stick lights it with the full fuse.
        if (!this.isLit() && source.m_7640_() instanceof AbstractArrow arrow && arrow.m_6060_()) {
            this.setLit(true);
            this.setFuse(120);
        }
        // These two damage types light an unlit stick with a 5-tick fuse and never kick it. A
        // stick that is already lit keeps its current fuse.
        if (source.m_276093_(DamageTypes.f_268565_) || source.m_276093_(DamageTypes.f_268448_)) {
            if (!this.isLit()) {
                this.setLit(true);
                this.setFuse(5);
            }
            return true;
        } else {
            // The tick lowers kickCooldown by one, so kicks land at least 10 ticks apart and hits
            // in between are ignored.
            if (kickCooldown > 0) {
                return false;
            }
            kickCooldown = 10;
            if (source.m_7639_() instanceof LivingEntity livingEntity) {
                Vec3 look = livingEntity.m_20154_();
                // Strength is 15% of the damage, capped at 1.5. For example, 4 damage gives 0.6,
                // applied to the look vector's horizontal parts with a fixed 0.25 upward speed;
                // vertical look is ignored.
                double strength = Math.min(amount * 0.15, 1.5);

                this.m_20334_(look.f_82479_ * strength, 0.25, look.f_82481_ * strength);
                // Undoes both parts of the resting state a soft landing sets, so the kicked stick
                // moves again.
                stopped = false;
                this.m_20242_(false);
                return true;
            }
            // Hits with no living attacker fall through to the parent's handling.
            return super.m_6469_(source, amount);
        }
    }

    /**
     * Ticks left until another kick is accepted.
     */
    private int kickCooldown = 0;

    public float m_6143_() {
        return 0.5F;
    }

    /**
     * A fresh stack each time; a lit stick adds Lit and Fuse tags so the stack carries the
     * remaining fuse.
     */
    public ItemStack m_7846_() {
        ItemStack dynamiteStack = new ItemStack(Minenotch.DYNAMITE.get());
        if (this.isLit()) {
            dynamiteStack.m_41784_().m_128379_("Lit", true);
            dynamiteStack.m_41784_().m_128405_("Fuse", this.getFuse());
        }

        return dynamiteStack;
    }

    /**
     * Step order matters: ignition, sound, countdown, frame and offset, then explosion. A fuse
     * that reaches 0 this tick therefore explodes this same tick, before particles and resting
     * logic.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.kickCooldown > 0) this.kickCooldown--;
        // Only the server decides ignition from the block or fluid at the entity's position, or the
        // magma block below it; the synced flag carries the result to clients.
        if (!this.m_9236_().f_46443_ && !this.isLit()) {
            BlockPos pos = this.m_20183_();
            if (this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50083_) ||
                    this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50084_) ||
                    this.m_9236_().m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50450_) ||
                    this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50081_) ||
                    this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50082_) ||
                    this.m_9236_().m_6425_(pos).m_192917_(Fluids.f_76195_)) {
                this.setLit(true);
                this.setFuse(120);
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0F, 1.0F);

            }
        }
        int interval;
        if (!this.m_9236_().f_46443_ && this.isLit()) {
            // Ticks speed up as the fuse burns: every 20 ticks above 80, every 10 above 40, then
            // every 5. For example, a fuse of 50 sounds when f_19797_ is divisible by 10.
            if (this.getFuse() > 80) {
                interval = 20;
            } else if (this.getFuse() > 40) {
                interval = 10;
            } else {
                interval = 5;
            }

            if (this.f_19797_ % interval == 0) {
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11936_, SoundSource.BLOCKS, 0.15F, 1.0F);

            }
        }

        // Counts down on both sides and stops at 0, so the fuse never goes negative.
        if (this.isLit() && this.getFuse() > 0) {
            this.setFuse(this.getFuse() - 1);

        }

        if (isLit()) {
            // One frame per 20 burned ticks from a full 120, capped at 5. For example, fuse 70
            // gives (120-70)/20 = 2, and a 5-tick fuse gives 115/20 = 5, the last frame at once.
            animationFrame = Math.min((120 - getFuse()) / 20, 5);
        } else {
            animationFrame = 0;
        }

        Vec3 fuseOff = FUSE_POSITIONS[getAnimationFrame()];

        // Rotates the frame's x/z offset about the vertical axis by renderRotation, so sparks
        // follow the spinning stick; y stays unrotated.
        double angleRad = Math.toRadians(renderRotation);
        double rotX = fuseOff.f_82479_ * Math.cos(angleRad) - fuseOff.f_82481_ * Math.sin(angleRad);
        double rotZ = fuseOff.f_82479_ * Math.sin(angleRad) + fuseOff.f_82481_ * Math.cos(angleRad);
        if (!stopped) {
            // Spin grows with speed, at 20 degrees per unit of velocity length, and freezes while
            // resting.
            renderRotation += (float) m_20184_().m_82553_() * 20;
        }
        if (!this.m_9236_().f_46443_) {
            // Only the server explodes, with power 2.0 and TNT-style block interaction, and then
            // removes the entity.
            if (isLit() && getFuse() <= 0) {
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0F, Level.ExplosionInteraction.TNT);
                this.m_146870_();
            }
        }
        // Unlit sticks skip the particles and also the resting checks below.
        if (!isLit()) return;

        if (isLit() && !stopped) {
            // Spark rate doubles at each stage: every 8 ticks above 80, every 4 above 40, then
            // every 2 with a second kind added, and a third under 10 ticks. No sparks appear while
            // resting.
            if (getFuse() > 80) {
                if (f_19797_ % 8 == 0) {
                    spawnParticle(ParticleTypes.f_123762_, fuseOff, rotX, rotZ, 0, 0.01, 0);
                }
            } else if (getFuse() > 40) {
                if (f_19797_ % 4 == 0) {
                    spawnParticle(ParticleTypes.f_123762_, fuseOff, rotX, rotZ, 0, 0.01, 0);
                }
            } else {
                if (f_19797_ % 2 == 0) {
                    spawnParticle(ParticleTypes.f_123762_, fuseOff, rotX, rotZ, 0, 0.01, 0);

                    spawnParticle(ParticleTypes.f_175834_, fuseOff, rotX, rotZ, 0, 0.0, 0);
                    if (getFuse() < 10) {

                        spawnParticle(ParticleTypes.f_123756_, fuseOff, rotX, rotZ, 0, 0.0, 0);
                    }
                }
            }
        }

        // A resting stick wakes when anything gives it velocity over 0.0001; otherwise velocity is
        // pinned at zero and the tick ends here.
        if (this.stopped) {
            if (this.m_20184_().m_82556_() > 0.0001) {
                this.stopped = false;
                this.m_20242_(false);
            } else {
                this.m_20256_(Vec3.f_82478_);
                groundTime++;
                return;
            }
        }

        // On the ground and nearly still, velocity is zeroed and groundTime counts up; any
        // movement resets the count to 0.
        if (this.m_20096_() && m_20184_().m_82556_() < 0.005) {
            this.m_20256_(Vec3.f_82478_);

            groundTime++;

            if (groundTime >= 100) {
                return;
            }
        } else {
            groundTime = 0;
        }
    }
    /**
     * Spawns at the entity position plus the rotated x/z offset and the frame's raw y offset.
     */
    private void spawnParticle(ParticleOptions options, Vec3 fuseOff, double offX, double offZ, double velX, double velY, double velZ) {
        this.m_9236_().m_7106_(options, this.m_20185_() + offX, this.m_20186_() + fuseOff.m_7098_(), this.m_20189_() + offZ, velX, velY, velZ);
    }
    private int groundTime = 0;

    /**
     * The client reports success without acting, and the server makes the real decision.
     */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        // Using one particular held item on an unlit stick lights it with the full 120-tick fuse
        // and plays the lighting sound.
        if (!this.isLit() && player.m_21120_(hand).m_150930_(Items.f_42409_)) {
            this.setLit(true);
            this.setFuse(120);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return InteractionResult.SUCCESS;

        } else if (this.isLit()) return InteractionResult.PASS;
        else if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        else if (!player.m_6144_()) return InteractionResult.PASS;
        else if (this.isLit()) return InteractionResult.PASS;
        else {
            // Reached only by a sneaking, main-hand use on an unlit stick, which picks it back up
            // as an item.
            ItemStack dynamiteStack = new ItemStack(Minenotch.DYNAMITE.get());
            if (this.isLit()) {
                dynamiteStack.m_41784_().m_128379_("Lit", true);
                dynamiteStack.m_41784_().m_128405_("Fuse", this.getFuse());
            }

            // If the inventory add fails, the stack goes through the player's drop call instead;
            // either way the entity is removed.
            if (!player.m_36356_(dynamiteStack)) {
                player.m_36176_(dynamiteStack, false);
            }

            this.m_146870_();
            return InteractionResult.SUCCESS;
        }
    }

    /**
     * On the server, direct contact with a burning arrow also lights an unlit stick with the full
     * fuse.
     */
    protected void m_5790_(EntityHitResult result) {
        boolean clientOrLit = this.m_9236_().f_46443_ || this.isLit();
        if (!clientOrLit && result.m_82443_() instanceof AbstractArrow arrow) {
            if (arrow.m_6060_()) {
                this.setLit(true);
                this.setFuse(120);
            }
        }

        super.m_5790_(result);
    }

    protected void m_8060_(BlockHitResult result) {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_144233_, SoundSource.BLOCKS, 0.4F, 1.0F);

        Vec3 vel = this.m_20184_();

        switch (result.m_82434_()) {
            case UP, DOWN -> {
                // A floor or ceiling hit keeps 20% of vertical speed, away from the face hit; on a
                // floor, below 0.12, the stick comes to rest with gravity off instead of bouncing.
                double bounce = Math.abs(vel.f_82480_) * 0.2;
                if (bounce < 0.12 && result.m_82434_() == Direction.UP) {
                    this.m_20256_(Vec3.f_82478_);
                    this.m_20242_(true);
                    this.stopped = true;
                    return;
                }
                // Horizontal speed keeps 35%. For example, falling at -0.8 gives a bounce of 0.16,
                // which is above 0.12, so it rebounds upward at 0.16.
                this.m_20334_(vel.f_82479_ * 0.35, result.m_82434_() == Direction.UP ? bounce : -bounce, vel.f_82481_ * 0.35);
            }
            // Wall hits flip the component normal to the wall, keeping 80% of it and 85% of the
            // other horizontal part. For example, (0.4, -0.1, 0.5) on a north or south face
            // becomes (0.34, -0.1, -0.4).
            case NORTH, SOUTH ->
                    this.m_20334_(vel.f_82479_ * 0.85, vel.f_82480_, -vel.f_82481_ * 0.8);
            case EAST, WEST ->
                    this.m_20334_(-vel.f_82479_ * 0.8, vel.f_82480_, vel.f_82481_ * 0.85);
        }
    }
}
