// Stand-in for Minecraft's ServerPlayer: respawn position, teleport and respawn.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private BlockPos respawnPosition;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public void setRespawnPosition(BlockPos pos) {
        this.respawnPosition = pos;
    }

    /** Respawns into the level at the given position, then posts the respawn event. */
    public void respawn(ServerLevel level, double x, double y, double z) {
        // Reuses this player, whereas Minecraft's PlayerList builds a new one.
        setLevel(level);
        setHealth(20.0F);
        m_6021_(x, y, z);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
