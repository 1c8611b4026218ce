// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public AABB m_82400_(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB expandTowards(Vec3 motion) {
        return new AABB(minX + Math.min(0, motion.f_82479_), minY + Math.min(0, motion.f_82480_), minZ + Math.min(0, motion.f_82481_),
                maxX + Math.max(0, motion.f_82479_), maxY + Math.max(0, motion.f_82480_), maxZ + Math.max(0, motion.f_82481_));
    }

    /** Where along from + t * motion (t in 0..1) the segment first enters the box, or -1. */
    public double clip(Vec3 from, Vec3 motion) {
        // Returns a fraction of the motion, or -1 on a miss, where Minecraft's clip returns an
        // optional hit point.
        double[] start = { from.f_82479_, from.f_82480_, from.f_82481_ };
        double[] delta = { motion.f_82479_, motion.f_82480_, motion.f_82481_ };
        double[] min = { minX, minY, minZ };
        double[] max = { maxX, maxY, maxZ };
        double enter = 0;
        double exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return -1;
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? enter : -1;
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
}
