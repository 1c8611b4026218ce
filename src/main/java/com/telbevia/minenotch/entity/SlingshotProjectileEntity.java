/*
 * A thrown pellet whose ammo kind is kept as a synced string, so both sides pick its item, trail
 * colour and damage from it. setAmmo maps three items to "iron", "gold" or "amethyst"; any other
 * item leaves the current value. Clients draw a coloured dust trail, and an entity hit deals 3, 4
 * or 5 damage. Any hit removes the pellet unless m_5776_ reports true.
 */
package com.telbevia.minenotch.entity;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Vector3f;

public class SlingshotProjectileEntity extends ThrowableItemProjectile {
    private static final Vector3f WHITE_COLOR = new Vector3f(1.0f, 1.0f, 1.0f);
    private static final Vector3f GOLD_COLOR = new Vector3f(1.0f, 0.85f, 0.2f);
    private static final Vector3f AMETHYST_COLOR = new Vector3f(0.7f, 0.3f, 1.0f);
    private static final Vector3f IRON_COLOR = new Vector3f(0.6f, 0.6f, 0.6f);
    /**
     * Starts as "iron" and is read on both sides to choose the item, colour and damage.
     */
    private static final EntityDataAccessor<String> AMMO = SynchedEntityData.m_135353_(
            SlingshotProjectileEntity.class, EntityDataSerializers.f_135030_
    );
    /**
     * An unlisted item changes nothing, so the value stays at whatever was set last, "iron" by
     * default.
     */
    public void setAmmo(Item ammo) {
        if (ammo == Items.f_42749_) this.f_19804_.m_135381_(AMMO, "iron");
        else if (ammo == Items.f_42587_) this.f_19804_.m_135381_(AMMO, "gold");
        else if (ammo == Items.f_151049_) this.f_19804_.m_135381_(AMMO, "amethyst");
    }
    public SlingshotProjectileEntity(EntityType<? extends SlingshotProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }
    public SlingshotProjectileEntity(Level level, LivingEntity shooter) {
        super(Minenotch.SLINGSHOT_PROJECTILE.get(), shooter, level);
    }

    protected Item m_7881_() {
        // Any other string falls back to the item setAmmo maps to "iron", matching the colour and
        // damage defaults.
        return switch (this.f_19804_.m_135370_(AMMO)) {
            case "gold" -> Items.f_42587_;
            case "amethyst" -> Items.f_151049_;
            default -> Items.f_42749_;
        };
    }
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AMMO, "iron");
    }
    public void m_8119_() {
        super.m_8119_();
        // On the client each tick: one large dust particle in the ammo colour plus a small white
        // core.
        if (this.m_9236_().f_46443_) {
            Vector3f color = IRON_COLOR;
            switch (this.f_19804_.m_135370_(AMMO)) {
                case "gold" -> color = GOLD_COLOR;
                case "amethyst" -> color = AMETHYST_COLOR;
            }

            this.m_9236_().m_7106_(new DustParticleOptions(color, 1.6F), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
            this.m_9236_().m_7106_(new DustParticleOptions(WHITE_COLOR, 0.35F), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
        // An extra white speck appears on about one tick in five, on either side.
        if (this.f_19796_.m_188503_(5) == 0) {
            this.m_9236_().m_7106_(new DustParticleOptions(WHITE_COLOR, 0.35F), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }

    }
    protected void m_5790_(EntityHitResult result) {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.0F);
        super.m_5790_(result);
        // Damage by ammo: gold 4, amethyst 5, and 3 for iron or any unknown string.
        float damage = switch (this.f_19804_.m_135370_(AMMO)) {
            case "gold" -> 4.0F;
            case "amethyst" -> 5.0F;
            default -> 3.0F;
        };
        // The damage source names this pellet and its owner.
        result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage);
        if (!this.m_9236_().m_5776_()) this.m_146870_();
    }

    /**
     * Every hit of any kind removes the pellet after the parent's handling, unless m_5776_ reports
     * true.
     */
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().m_5776_()) this.m_146870_();
    }
}
