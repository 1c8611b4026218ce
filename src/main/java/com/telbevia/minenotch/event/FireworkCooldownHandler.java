package com.telbevia.minenotch.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class FireworkCooldownHandler {

    @SubscribeEvent
    public static void onUseFirework(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        // This handler acts only on the firework item, and only while the player is gliding on
        // elytra, so rockets used on the ground are never limited.
        if (!event.getItemStack().m_150930_(Items.f_42688_)) return;

        // Игрок должен лететь на элитрах
        if (!player.m_21255_()) return;

        // Если уже на перезарядке – предотвращаем взаимодействие
        if (player.m_36335_().m_41519_(Items.f_42688_)) {
            // The use is canceled on both client and server, so the rocket is neither used nor
            // consumed while the cooldown runs.
            event.setCanceled(true);
            return;
        }

        // Базовое время перезарядки для одной ракеты I (40 тиков = 2 секунды)
        int cooldown = 40;

        // Читаем NBT-данные фейерверка из стака (если есть)
        CompoundTag fireworks = event.getItemStack().m_41737_("Fireworks");
        // A stack without the Fireworks tag keeps the 40-tick base. A Flight of 0 or above 3 also
        // falls back to 40 through the default branch.
        if (fireworks != null) {
            // "Flight" — это основная мощность (байт 1-3)
            byte flight = fireworks.m_128445_("Flight");
            // Ракета I = 40, II = 50, III = 60 тиков
            cooldown = switch (flight) {
                case 1 -> 40;
                case 2 -> 50;
                case 3 -> 60;
                default -> 40; // если тег пустой или неизвестный — базовое время
            };
        }

        // Перезарядка накладывается только на сервере
        if (player.m_9236_().m_5776_()) {
            // The client only reads the cooldown here. It is set on the server and reaches the
            // client from there.
            return;
        }

        player.m_36335_().m_41524_(Items.f_42688_, cooldown);
    }
}
