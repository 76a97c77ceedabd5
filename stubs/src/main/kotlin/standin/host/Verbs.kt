// The host's verbs (not a game class): the player's actions of the start — give, hold, the creative tab, ticks, quit.
package standin.host

import net.minecraft.class_1799
import net.minecraft.class_7923

object Verbs {
    fun register() {
        val verbs = Game.verbs
        // Unlike the game's give command, which drops at the player whatever does not fit, a full
        // inventory here fails the whole action.
        verbs["give"] = { args ->
            val item = Game.lookup(class_7923.ITEM, args.getOrNull(0) ?: throw ActionError("give ITEM [COUNT]"), "item")
            val count = if (args.size > 1) Game.int(args[1], "COUNT") else 1
            val stack = class_1799(item, count)
            if (!Game.serverPlayer.inventory.add(stack)) throw ActionError("the inventory is full")
            println("gave $count $item")
        }
        verbs["hold"] = { args ->
            val slot = Game.int(args.getOrNull(0), "SLOT")
            if (slot !in 0..8) throw ActionError("SLOT is a hotbar slot, 0 to 8")
            Game.serverPlayer.inventory.selected = slot
            println("holding slot $slot: ${Game.describe(Game.serverPlayer.mainHandItem)}")
        }
        verbs["tab"] = {
            for (tab in class_7923.CREATIVE_MODE_TAB) {
                val items = tab.getDisplayItems()
                println("creative tab \"${tab.getDisplayName().string}\" (${items.size} stacks)")
                for (stack in items) println("  " + Game.describe(stack))
            }
        }
        verbs["tick"] = { args ->
            val n = if (args.isEmpty()) 1 else Game.int(args[0], "N")
            repeat(n) { Game.tick() }
            println("ticked $n (day time ${Game.serverLevel.dayTime})")
        }
        verbs["quit"] = { Game.stop() }
    }
}
