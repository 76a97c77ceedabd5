/*
 * Runs one host session that dumps the creative tab, sends an unknown verb and an unknown item,
 * and holds a watch. The test then checks the printed log for applied mixins, the tab's contents
 * and the error lines.
 */
package standin

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun startRegistersTheModAndAppliesItsMixins() {
        val out = Host.run("""
            tab
            jump
            give digitalclock:no_such_clock
            give digitalclock:wrist_watch
            hold 0
            tick 2
        """)
        assertTrue("Mixing PlayerMixin from digitalclock.mixins.json into net.minecraft.class_1657" in out, out)
        assertTrue("Mixing InventoryMenuMixin from digitalclock.mixins.json into net.minecraft.class_1723" in out, out)
        val tab = out.substringAfter("creative tab").substringBefore("> jump").lines().filter { it.startsWith("  1 ") }
        // Counts only tab lines with a stack size of 1. Apart from the wrist watch there must be
        // exactly 59 digitalclock entries, and the watch must be the tab's last entry.
        assertEquals(59, tab.count { it.startsWith("  1 digitalclock:") && !it.endsWith("wrist_watch") })
        assertTrue(tab.any { it.endsWith("digitalclock:watch_stand") })
        assertTrue(tab.any { it.startsWith("  1 minecraft:written_book \"Digital Clock Tutorial\"") })
        assertTrue("    page 5: The Wrist Watch" in out, out)
        assertEquals("  1 digitalclock:wrist_watch", tab.last())
        assertTrue("error: unknown verb 'jump'" in out, out)
        assertTrue("error: unknown item 'digitalclock:no_such_clock'" in out, out)
        assertTrue("holding slot 0: 1 digitalclock:wrist_watch" in out, out)
        // The printed output must end with quit, after the final tick command.
        assertTrue(out.trimEnd().endsWith("quit"), out)
    }
}
