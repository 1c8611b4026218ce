// Stand-in for Minecraft's Position.
package net.minecraft.core;

public interface Position {
    double m_7098_();
}
