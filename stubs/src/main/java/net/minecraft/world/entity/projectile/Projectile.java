// Stand-in for Minecraft's Projectile: owner, aiming, and the flight that finds what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private static final double STEP = 0.05;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    /** Aims from the shooter's pitch and yaw: velocity along that direction at the given speed. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0 : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        double spread = 0.0075 * inaccuracy;
        direction = direction.m_82520_(gaussian() * spread, gaussian() * spread, gaussian() * spread);
        m_20256_(direction.m_82490_(velocity));
        setYRot((float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_)));
        setXRot((float) Math.toDegrees(Math.atan2(direction.f_82480_, Math.hypot(direction.f_82479_, direction.f_82481_))));
    }

    private double gaussian() {
        double u = Math.max(1.0E-9, f_19796_.m_188500_());
        return Math.sqrt(-2 * Math.log(u)) * Math.cos(2 * Math.PI * f_19796_.m_188500_());
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (result instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Hitting a block does nothing by default here. Minecraft's projectile passes the hit to the
     * block state's onProjectileHit.
     */
    protected void m_8060_(BlockHitResult result) {
    }

    protected boolean canHitEntity(Entity entity) {
        return entity != this && entity != owner && entity.m_6084_() && entity.m_6087_();
    }

    /** One tick of flight: the first hit on the way is handled, then the move, drag and gravity. */
    protected void fly(double gravity, double drag) {
        HitResult hit = findHit();
        if (hit != null) m_6532_(hit);
        Vec3 motion = m_20184_();
        setPos(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        motion = motion.m_82490_(drag);
        if (!isNoGravity()) motion = motion.m_82520_(0, -gravity, 0);
        m_20256_(motion);
    }

    private HitResult findHit() {
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        double length = motion.m_82553_();
        if (length < 1.0E-7) return null;
        HitResult hit = null;
        double hitAt = 1.0;
        int steps = (int) Math.ceil(length / STEP);
        BlockPos previous = BlockPos.containing(from.f_82479_, from.f_82480_, from.f_82481_);
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 point = from.add(motion.m_82490_(t));
            BlockPos pos = BlockPos.containing(point.f_82479_, point.f_82480_, point.f_82481_);
            if (pos.equals(previous)) continue;
            // Any cell whose state blocks motion counts here as a full cube. Minecraft's
            // projectiles clip against the block's collision shape.
            BlockState state = m_9236_().m_8055_(pos);
            if (state.blocksMotion()) {
                hit = new BlockHitResult(point, face(previous, pos, motion), pos, false);
                hitAt = t;
                break;
            }
            previous = pos;
        }
        AABB sweep = m_20191_().expandTowards(motion).m_82400_(1.0);
        for (Entity entity : m_9236_().m_45933_(this, sweep)) {
            if (!canHitEntity(entity)) continue;
            double t = entity.m_20191_().m_82400_(0.3 + entity.m_6143_()).clip(from, motion);
            if (t >= 0 && t <= hitAt) {
                hitAt = t;
                hit = new EntityHitResult(entity, from.add(motion.m_82490_(t)));
            }
        }
        return hit;
    }

    /** The face of the block entered, against the axis of greatest motion among those crossed. */
    private static Direction face(BlockPos from, BlockPos to, Vec3 motion) {
        double best = -1;
        Direction face = Direction.UP;
        if (from.m_123341_() != to.m_123341_() && Math.abs(motion.f_82479_) > best) {
            best = Math.abs(motion.f_82479_);
            face = motion.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        }
        if (from.m_123342_() != to.m_123342_() && Math.abs(motion.f_82480_) > best) {
            best = Math.abs(motion.f_82480_);
            face = motion.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        }
        if (from.m_123343_() != to.m_123343_() && Math.abs(motion.f_82481_) > best) {
            face = motion.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
        }
        return face;
    }
}
