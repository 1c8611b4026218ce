// Stand-in for Minecraft's CompoundTag: named values, nested tags copied deeply.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Nests only a CompoundTag and returns nothing; Minecraft's put takes any Tag and returns the
     * previous value.
     */
    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public byte m_128445_(String key) {
        return values.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** The nested tag under the key, or null. */
    public CompoundTag getCompound(String key) {
        // Missing or non-compound keys give null here; Minecraft returns a new empty CompoundTag.
        return values.get(key) instanceof CompoundTag tag ? tag : null;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
