// Stand-in for the game's net.minecraft.locale.Language (intermediary class_2477): the texts of the selected language
// (en_us) by translation key, as the game loads them from every resource pack's assets/<namespace>/lang/en_us.json
// (here: the class path's).
package net.minecraft;

import com.google.gson.Gson;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> texts = new HashMap<>();

    public static class_2477 getInstance() {
        // Loaded on the first call here; the game sets its instance up at startup.
        if (instance == null) instance = new class_2477();
        return instance;
    }

    private class_2477() {
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            TreeSet<String> namespaces = new TreeSet<>();
            for (URL assets : Collections.list(loader.getResources("assets"))) {
                if (assets.getProtocol().equals("file")) {
                    String[] names = new File(assets.toURI()).list();
                    if (names != null) Collections.addAll(namespaces, names);
                } else if (assets.getProtocol().equals("jar")) {
                    for (JarEntry entry : Collections.list(((JarURLConnection) assets.openConnection()).getJarFile().entries())) {
                        String[] parts = entry.getName().split("/");
                        if (parts.length > 1 && parts[0].equals("assets")) namespaces.add(parts[1]);
                    }
                }
            }
            for (String namespace : namespaces) {
                for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader in = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        Map<?, ?> entries = new Gson().fromJson(in, Map.class);
                        entries.forEach((key, text) -> texts.put(String.valueOf(key), String.valueOf(text)));
                    }
                }
            }
        } catch (Exception e) {
            // One unreadable or malformed file fails the whole load here, where the game logs such
            // a file and goes on without it.
            throw new IllegalStateException("cannot read the language files", e);
        }
    }

    /** The text for the key; the key itself when no language file has it. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
