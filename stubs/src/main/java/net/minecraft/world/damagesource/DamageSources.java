// Stand-in for Minecraft's DamageSources: makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269390_(Entity projectile, Entity owner) {
        return new DamageSource(DamageTypes.THROWN, projectile, owner);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }

    /** Explosion damage; an explosion caused by a player is a player explosion. */
    public DamageSource explosion(Entity source, Entity causer) {
        // Minecraft picks player_explosion whenever both entities are non-null, player or not.
        return new DamageSource(causer instanceof Player ? DamageTypes.f_268448_ : DamageTypes.f_268565_, source, causer);
    }

    public DamageSource inFire() {
        return new DamageSource(DamageTypes.IN_FIRE, null, null);
    }

    public DamageSource generic() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }
}
