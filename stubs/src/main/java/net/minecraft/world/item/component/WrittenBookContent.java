// Stand-in for the game's net.minecraft.world.item.component.WrittenBookContent (intermediary class_9302): a signed book.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.server.network.Filterable;

public record WrittenBookContent(Filterable<String> title, String author, int generation, List<Filterable<class_2561>> pages,
                                 boolean resolved) {
}
