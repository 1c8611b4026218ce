package com.telbevia.minenotch.event;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class RandomSpawnHandler {

    /**
     * One shared generator is used for every respawn.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();

        // В верхнем мире не перехватываем
        if (player.m_9236_().m_46472_() == Level.f_46428_) return;

        // Если у игрока есть своя точка возрождения, не перехватываем
        if (player.m_8961_() != null) return;

        // Генерируем случайную точку в мире
        for (int attempt = 0; attempt < 100; attempt++) {
            // Случайные координаты в радиусе ~500 блоков от центра мира (0,0)
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // The square root makes points spread evenly over the disc. Without it, points would
            // bunch up near the center. For example, nextDouble 0.25 gives a radius of 250, not
            // 125.
            double radius = Math.sqrt(RANDOM.nextDouble()) * 500; // чтобы точки были равномерно по площади
            int x = (int) (Math.cos(angle) * radius);
            int z = (int) (Math.sin(angle) * radius);

            // The heightmap at x,z gives the first free position above the topmost motion-blocking
            // block that is not leaves (the y of 0 is ignored), so the ground is the block below it.
            BlockPos groundPos = player.m_9236_().m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z)
            ).m_7495_();

            // Проверяем, что под ногами твёрдый блок, над ним 2 пустых блока, и небо над головой
            BlockPos feet = groundPos.m_7494_();
            BlockPos head = feet.m_7494_();
            // The ground must have a sturdy upper face. The feet and head blocks must be air, the
            // sky must be visible and no fluid may be present, so the player never lands in water,
            // lava or a cave.
            if (player.m_9236_().m_8055_(groundPos).m_60783_(player.m_9236_(), groundPos, Direction.UP) &&
                    player.m_9236_().m_8055_(feet).m_60795_() &&
                    player.m_9236_().m_8055_(head).m_60795_() &&
                    player.m_9236_().m_45527_(feet) && // видно небо
                    player.m_9236_().m_6425_(feet).m_76178_() && // без жидкости у ног
                    player.m_9236_().m_6425_(groundPos).m_76178_() // без жидкости под ногами
            ) {
                // Телепортируем игрока
                player.m_6021_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
                // If all 100 tries fail, the player keeps the position vanilla chose.
                break;
            }
        }
    }
}
