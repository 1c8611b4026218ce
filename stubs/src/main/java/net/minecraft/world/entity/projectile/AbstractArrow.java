// Stand-in for Minecraft's AbstractArrow: an arrow that flies with gravity 0.05.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** Other projectiles can hit it (the mod's dynamite reacts to a burning arrow). */
    @Override
    public boolean m_6087_() {
        return !isRemoved();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        fly(0.05, 0.99);
    }
}
