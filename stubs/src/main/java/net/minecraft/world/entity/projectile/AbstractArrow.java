// Stand-in for Minecraft's AbstractArrow: an arrow that flies with gravity 0.05.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** The entity hit is hurt by the arrow, twice its speed rounded up, and the arrow is gone. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity owner = m_19749_();
        // Base damage is fixed at 2 here, with no critical bonus.
        result.m_82443_().m_6469_(m_9236_().damageSources().arrow(this, owner == null ? this : owner), (float) Math.ceil(m_20184_().m_82553_() * 2));
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        fly(0.05, 0.99);
    }
}
