// Stand-in for Minecraft's Language: the en_us.json files of every assets namespace on the class path.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import com.google.gson.Gson;

public class Language {
    private static Map<String, String> table;

    public static String getOrDefault(String key) {
        return table().getOrDefault(key, key);
    }

    /**
     * Static here and filled on first use from the en_us.json of every namespace under an assets
     * root; Minecraft's getOrDefault is an instance method of Language.getInstance().
     */
    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        table = new HashMap<>();
        try {
            ClassLoader loader = Language.class.getClassLoader();
            for (URL root : Collections.list(loader.getResources("assets"))) {
                for (String namespace : namespaces(root)) {
                    URL file = loader.getResource("assets/" + namespace + "/lang/en_us.json");
                    if (file == null) continue;
                    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                        entries.forEach((k, v) -> table.put((String) k, (String) v));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return table;
    }

    private static Iterable<String> namespaces(URL root) throws IOException {
        java.util.Set<String> names = new java.util.TreeSet<>();
        if ("file".equals(root.getProtocol())) {
            String[] dirs = new File(root.getPath()).list();
            if (dirs != null) Collections.addAll(names, dirs);
        } else if (root.openConnection() instanceof JarURLConnection jar) {
            try (JarFile file = jar.getJarFile()) {
                file.stream().map(e -> e.getName().split("/")).filter(p -> p.length > 1 && p[0].equals("assets")).forEach(p -> names.add(p[1]));
            }
        }
        return names;
    }
}
