// Stand-in for the game's net.minecraft.client.KeyMapping (intermediary class_304), Mojang-named half.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * The Mojang-named KeyMapping: a class_304 with its category. Kotlin reaches the nested
 * KeyMapping.Category only through a real class, so this one is real and every key mapping,
 * the game's and the mod's, is made as this subclass.
 */
public class KeyMapping extends class_304 {
    private final Category category;

    public KeyMapping(String name, class_3675.class_307 type, int keyCode, Category category) {
        super(name, type, keyCode);
        this.category = category;
    }

    @Override
    public String toString() {
        return super.toString() + " in " + category;
    }

    /** A group of key mappings in the controls screen, named by an id. */
    public static final class Category {
        private static final List<Category> REGISTERED = new ArrayList<>();
        private final class_2960 id;

        private Category(class_2960 id) {
            this.id = id;
        }

        public static Category register(class_2960 id) {
            Category category = new Category(id);
            REGISTERED.add(category);
            return category;
        }

        @Override
        public String toString() {
            return "KeyMapping.Category[" + id + "]";
        }
    }
}
