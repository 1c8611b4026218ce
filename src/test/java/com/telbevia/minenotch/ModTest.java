package com.telbevia.minenotch;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;

/**
 * Boots the mod through the launcher's own call before any test, and makes worlds to play in.
 */
public abstract class ModTest {
    @BeforeAll
    static void load() {
        // Runs once per test class, before any world is made.
        Launcher.boot();
    }

    protected static ServerLevel level() {
        return new ServerLevel(Level.f_46428_);
    }

    protected static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        // The player is added to the level so that level queries can find it.
        level.m_7967_(player);
        return player;
    }
}
