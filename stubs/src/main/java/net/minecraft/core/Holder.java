// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/**
 * Reference is a plain record.
 */
public interface Holder<T> {
    T value();

    record Reference<T>(ResourceKey<T> m_205785_, T value) implements Holder<T> {
    }
}
