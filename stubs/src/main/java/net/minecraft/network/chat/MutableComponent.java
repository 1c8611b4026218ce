// Stand-in for Minecraft's MutableComponent: keeps its text or key, arguments and styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        styles.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        Collections.addAll(styles, formats);
        return this;
    }

    public String getKey() {
        return key;
    }

    public List<ChatFormatting> getStyles() {
        return styles;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        // Uses String.format, so %d and other Java conversions work and bad patterns throw;
        // Minecraft's translations accept only %s, %n$s and %%.
        return String.format(Language.getOrDefault(key), resolved);
    }

    @Override
    public String toString() {
        return getString();
    }
}
