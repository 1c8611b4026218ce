/*
 * Raises incoming damage by 1.6 times when a living attacker holding a DaggerItem hits a living
 * target from behind, then shows red dust over the target. The one handler reads the
 * LivingHurtEvent and returns at the first failed check. It decides "behind" from the dot product
 * of the target's look vector and the direction from the target to the attacker.
 */
package com.telbevia.minenotch.event;

import com.telbevia.minenotch.item.DaggerItem;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "minenotch")
public class BackstabHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Проверяем, что урон наносит живое существо
        DamageSource source = event.getSource();
        // Damage whose m_7639_() is null or not a LivingEntity returns here, so its amount is left
        // unchanged.
        if (source.m_7639_() == null) return;
        if (!(source.m_7639_() instanceof LivingEntity)) return;

        LivingEntity attacker = (LivingEntity) source.m_7639_();
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity target = event.getEntity();

        // Проверяем, что у атакующего в руке кинжал
        ItemStack weapon = attacker.m_21205_();
        if (!(weapon.m_41720_() instanceof DaggerItem)) return;

        // Вектор взгляда жертвы
        Vec3 targetLook = target.m_20154_();
        // Вектор от жертвы к атакующему
        Vec3 toAttacker = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_();

        // Скалярное произведение: если < -0.5 (примерно 120 градусов), атака со спины
        double dot = targetLook.m_82526_(toAttacker);
        // Example: a target looking along (1, 0, 0) with the attacker straight behind gives a
        // direction of (-1, 0, 0) and a dot of -1, so the bonus applies; an attacker at its side
        // gives 0 and no bonus.
        if (dot < -0.5) {
            // A 5-point hit becomes 8.0.
            event.setAmount(event.getAmount() * 1.6f); // усиление
            // Визуальный эффект (частицы)
            if (target.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(new DustParticleOptions(new Vector3f(1, 0, 0), 1.2f),
                        target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                        10, 0.3, 0.3, 0.3, 0.0);
            }
        }
    }
}
