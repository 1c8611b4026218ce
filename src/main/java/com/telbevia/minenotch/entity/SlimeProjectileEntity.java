/*
 * A thrown projectile that living attackers can bat back. Any hit from one re-launches it from the
 * attacker's rotation at 1.8, makes the attacker its owner and scales the speed up per bounce.
 * Each tick it also catches nearby projectiles: it reflects toward their living owner and removes
 * them. Striking a living target knocks that target back by speed, then the projectile drops as
 * its item. Block hits bounce it with an 80% vertical rebound, and 100 ticks resting or still on
 * the ground also make it drop.
 */
package com.telbevia.minenotch.entity;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class SlimeProjectileEntity extends ThrowableItemProjectile {
    public SlimeProjectileEntity(EntityType<? extends SlimeProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    public SlimeProjectileEntity(Level level, LivingEntity shooter) {
        super(Minenotch.SLIME_PROJECTILE.get(), shooter, level);
    }
    /**
     * Set by a soft floor landing with gravity off; cleared by a re-launch or by any velocity over
     * the threshold.
     */
    private boolean stopped = false;

    /**
     * Counts re-launches and never resets, so both the speed boost and the sound pitch keep
     * climbing to their caps.
     */
    private int bounces = 0;
    protected Item m_7881_() {
        return Items.f_42518_;
    }

    public boolean m_6087_() {
        return true;
    }

    public float m_6143_() {
        return 0.5F;
    }

    /**
     * Only damage with a living attacker bats it back; anything else goes to the parent handling.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        Entity attacker = source.m_7639_();

        if (!(attacker instanceof LivingEntity livingAttacker)) {
            return super.m_6469_(source, amount);
        }
        this.stopped = false;
        this.groundTime = 0;
        this.m_20242_(false);
        this.m_37251_(
                livingAttacker,
                livingAttacker.m_146909_(),
                livingAttacker.m_146908_(),
                0.0F,
                1.8F,
                0F
        );
        this.m_5602_(livingAttacker);
        bounces++;

        // Boost is 1 + 0.15 per bounce, capped at 2. For example, bounce 1 gives 1.15 times, and
        // bounce 7 would give 2.05, so it is clamped to 2.
        double speedBoost = 1.0 + bounces * 0.15;
        if (speedBoost > 2.0) speedBoost = 2.0;

        Vec3 vel = this.m_20184_();
        this.m_20256_(vel.m_82490_(speedBoost));

        // Pitch rises 0.1 per bounce from 1.4 and reaches its 2.0 cap at bounce 6.
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                SoundEvents.f_12387_,
                SoundSource.PLAYERS,
                0.8F,
                Math.min(1.4F + bounces * 0.1F, 2.0F)
        );
        // Ten particles with random sideways motion within ±0.15 and upward motion from 0 to 0.2.
        for (int i = 0; i < 10; i++) {
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123753_,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.f_19796_.m_188500_() * 0.2,
                    (this.f_19796_.m_188500_() - 0.5) * 0.3
            );
        }
        return true;
    }
    private int groundTime = 0;

    public void m_8119_() {
        super.m_8119_();

        // While resting, any new velocity wakes it; otherwise it stays pinned, and after 100 ticks
        // dropSlime removes it.
        if (this.stopped) {
            if (this.m_20184_().m_82556_() > 0.0001) {
                this.stopped = false;
                this.m_20242_(false);
            } else {
                this.m_20256_(Vec3.f_82478_);
                groundTime++;
                if (groundTime >= 100) dropSlime();
                return;
            }
        }
        // A grounded, nearly still projectile counts toward the same 100-tick drop; any movement
        // resets the count.
        if (this.m_20096_() && m_20184_().m_82556_() < 0.005) {
            this.m_20256_(Vec3.f_82478_);
            groundTime++;
            if (groundTime >= 100) {
                dropSlime();
                return;
            }
        } else {
            groundTime = 0;
        }

        if (this.f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123753_,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    0.0,
                    0.0,
                    0.0
            );
        }
        // The search box grows by the current speed, so fast flight still catches projectiles it
        // would pass. It skips itself and projectiles whose m_19749_ is this entity, acts on the
        // first match only, and ends the tick.
        for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(this.m_20184_().m_82553_()))) {
            if (entity instanceof Projectile projectile && (projectile != this && projectile.m_19749_() != this)) {
                Vec3 vel = projectile.m_20184_();
                // When the caught projectile's owner is living, reflect re-launches right after,
                // so the copied velocity remains only for projectiles without a living owner.
                this.m_20256_(vel);
                if (projectile.m_19749_() instanceof LivingEntity livingEntity) {
                    reflect(livingEntity);
                }

                projectile.m_146870_();
                return;
            }
        }
    }

    /**
     * Same re-launch as a living attacker's hit, used when reflecting caught projectiles.
     */
    public void reflect(LivingEntity attacker) {
        this.stopped = false;
        this.groundTime = 0;
        this.m_20242_(false);

        this.m_37251_(attacker, attacker.m_146909_(), attacker.m_146908_(), 0.0F, 1.8F, 0F);

        this.m_5602_(attacker);
        bounces++;

        double speedBoost = 1.0 + bounces * 0.15;
        if (speedBoost > 2.0) speedBoost = 2.0;

        Vec3 vel = this.m_20184_();
        this.m_20256_(vel.m_82490_(speedBoost));
        this.f_19812_ = true;
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                SoundEvents.f_12387_,
                SoundSource.PLAYERS,
                0.8F,
                Math.min(1.4F + bounces * 0.1F, 2.0F)
        );
        for (int i = 0; i < 10; i++) {
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123753_,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.f_19796_.m_188500_() * 0.2,
                    (this.f_19796_.m_188500_() - 0.5) * 0.3
            );
        }
    }

    /**
     * Parent handling runs first; a non-living target leaves the projectile flying.
     */
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        if (!(result.m_82443_() instanceof LivingEntity living)) {
            return;
        }

        Vec3 vel = this.m_20184_();
        double speed = vel.m_82553_();

        double knockbackMultiplier = 0.8;

        // Horizontal push grows with speed squared. For example, velocity (1, 0, 0) at speed 1
        // gives an x push of 0.8 and an upward push of 0.2 + 0.15 = 0.35.
        living.m_5997_(
                vel.f_82479_ * speed * knockbackMultiplier,
                0.2 + speed * 0.15,
                vel.f_82481_ * speed * knockbackMultiplier
        );

        this.m_9236_().m_6263_(
                null,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                SoundEvents.f_12388_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
        // Every living hit ends its flight.
        dropSlime();
    }
    protected void m_8060_(BlockHitResult result) {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12470_, SoundSource.BLOCKS, 0.4F, 1.0F);

        Vec3 vel = this.m_20184_();

        switch (result.m_82434_()) {

            case UP, DOWN -> {
                // Floor or ceiling hits keep 80% of vertical speed, away from the face hit, far
                // bouncier than dynamite; under 0.12 it rests on a floor.
                double bounce = Math.abs(vel.f_82480_) * 0.8;
                if (bounce < 0.12 && result.m_82434_() == Direction.UP) {
                    this.m_20256_(Vec3.f_82478_);
                    this.m_20242_(true);
                    this.stopped = true;
                    return;
                }
                // Keeps 70% of horizontal speed. For example, landing at -0.5 rebounds at 0.4,
                // while -0.1 gives 0.08 and the projectile rests.
                this.m_20334_(vel.f_82479_ * 0.7, result.m_82434_() == Direction.UP ? bounce : -bounce, vel.f_82481_ * 0.7);
            }
            case NORTH, SOUTH ->
                    this.m_20334_(vel.f_82479_ * 0.85, vel.f_82480_, -vel.f_82481_ * 0.8);
            case EAST, WEST ->
                    this.m_20334_(-vel.f_82479_ * 0.8, vel.f_82480_, vel.f_82481_ * 0.85);
        }
    }
    /**
     * Server only: eight puffs, one dropped item, then removal; clients return before any of it.
     */
    private void dropSlime() {
        if (this.m_9236_().f_46443_) return;

        for (int i = 0; i < 8; i++) {
            // A count of 0 sends one particle with this motion to the clients.
            ((ServerLevel) this.m_9236_()).m_8767_(
                    ParticleTypes.f_123753_,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    0, 0.0, 0.05, 0.0, 1.0
            );
        }

        this.m_19998_(Items.f_42518_);

        this.m_146870_();
    }
}
