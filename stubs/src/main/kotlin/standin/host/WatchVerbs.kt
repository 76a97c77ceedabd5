// The host's verbs (not a game class): the wrist watch (issue 8) — using the held item, key mappings, the inventory
// screen and its slots, dying, the first-person hand, the player in third person, tooltips.
package standin.host

import com.solvafen.inventory.WatchAccess
import net.minecraft.class_1007
import net.minecraft.class_1268
import net.minecraft.class_1542
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1792
import net.minecraft.class_1836
import net.minecraft.class_1928
import net.minecraft.class_2561
import net.minecraft.class_304
import net.minecraft.class_332
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_490
import net.minecraft.class_5498
import net.minecraft.class_759
import org.joml.Vector3f
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.geom.Path2D
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

object WatchVerbs {
    /** Full-bright packed light: the stand-in world has no light levels. */
    private const val LIGHT = 0xF000F0

    fun register() {
        val verbs = Game.verbs
        verbs["useitem"] = { useItem() }
        verbs["key"] = { args -> key(args) }
        verbs["inventory"] = { inventory() }
        verbs["slot"] = { args -> slot(args) }
        verbs["die"] = { args -> die(args) }
        verbs["hand"] = { args ->
            val buffers = class_4597.class_4598()
            class_759(Game.minecraft.method_1561()).method_22976(0f, class_4587(), buffers, Game.player, LIGHT)
            frame("first-person frame", buffers, args.getOrNull(0), fromFront = false)
        }
        verbs["player"] = { args -> thirdPerson(args.getOrNull(0)) }
        verbs["tooltip"] = {
            val stack = Game.player.mainHandItem
            if (stack.isEmpty) throw ActionError("the main hand is empty")
            stack.getTooltipLines(class_1792.class_9635.EMPTY, Game.player, class_1836.NORMAL).forEachIndexed { i, line ->
                println("tooltip line ${i + 1}: \"${line.string}\"" + (line.color?.let { " ${it.name.lowercase()}" } ?: ""))
            }
        }
    }

    /** As the game's item use: the client uses the stack in the main hand, then the off hand, until one acts; the server does the same. */
    private fun useItem() {
        for (hand in listOf(class_1268.MAIN_HAND, class_1268.OFF_HAND)) {
            val stack = Game.serverPlayer.getItemInHand(hand)
            // An item that cools down is not used, on either side.
            if (stack.isEmpty || Game.player.method_7357().method_7904(stack.item)) continue
            val client = Game.player.getItemInHand(hand).item.method_7836(Game.clientLevel, Game.player, hand)
            val server = stack.item.method_7836(Game.serverLevel, Game.serverPlayer, hand)
            println("used ${Game.describe(stack)} (${hand.name.lowercase()}): client $client, server $server")
            // Unlike the game, which may swing the arm and restart the held-item animation when a
            // use consumes the action, a consumed use here only stops the search through the
            // hands.
            if (client.consumesAction()) return
        }
        println("nothing happened")
    }

    private fun key(args: List<String>) {
        val name = args.getOrNull(0) ?: throw ActionError("key NAME press|hold|release")
        val mapping = class_304.ALL[name]
            ?: throw ActionError("no key mapping '$name' (key mappings: ${class_304.ALL.keys.joinToString(" ")})")
        val done = when (args.getOrNull(1)) {
            "press" -> { mapping.setDown(true); mapping.setDown(false); "pressed" }
            "hold" -> { mapping.setDown(true); "held" }
            "release" -> { mapping.setDown(false); "released" }
            else -> throw ActionError("key NAME press|hold|release")
        }
        println("key $name $done: ${if (mapping.isDown) "down" else "up"}")
    }

    private fun inventory() {
        val menu = Game.player.inventoryMenu
        val screen = class_490(menu, Game.player.inventory, class_2561.translatable("container.crafting"))
        Game.minecraft.setScreen(screen)
        for (slot in menu.slots) println(describeSlot(slot))
        val graphics = class_332()
        screen.method_25394(graphics, -1, -1, 0f)
        for (d in graphics.drawn) {
            println("drew ${d.kind()}${d.what()?.let { " $it" } ?: ""} ${d.x1().toInt()},${d.y1().toInt()} to ${d.x2().toInt()},${d.y2().toInt()} #%08X".format(d.color()))
        }
    }

    private fun describeSlot(slot: class_1735): String {
        val special = if (slot.javaClass == class_1735::class.java) "" else {
            val icon = slot.method_7679()?.getSecond()?.let { ", empty icon $it" } ?: ""
            " (${slot.javaClass.simpleName}, takes ${slot.method_7675()}$icon)"
        }
        return "slot ${slot.index} at ${slot.x},${slot.y}$special: ${Game.describe(slot.item)}"
    }

    /** A stack moved as the mouse does it: pick up at FROM, put down at TO, and back at FROM whatever is still carried. */
    private fun slot(args: List<String>) {
        if (Game.minecraft.screen !is class_490) throw ActionError("the inventory screen is not open (inventory)")
        val menu = Game.serverPlayer.containerMenu
        val from = Game.int(args.getOrNull(0), "FROM")
        val to = Game.int(args.getOrNull(1), "TO")
        for (n in listOf(from, to)) if (n !in menu.slots.indices) throw ActionError("the menu's slots are 0 to ${menu.slots.size - 1}, not $n")
        if (menu.slots[from].item.isEmpty) throw ActionError("slot $from is empty")
        // Unlike the game, where a click first runs on the client player's menu and is then sent
        // to the server, these clicks run only on the server player's open menu, so the client's
        // copy of the menu is never clicked.
        val click = { n: Int -> menu.method_7593(n, 0, class_1713.PICKUP, Game.serverPlayer) }
        click(from)
        click(to)
        if (!menu.carried.isEmpty) click(from)
        // Swapped into a slot that does not take the other stack back: undo the swap.
        if (!menu.carried.isEmpty) { click(to); click(from) }
        for (n in listOf(from, to)) println(describeSlot(menu.slots[n]))
    }

    private fun die(args: List<String>) {
        when (args.getOrNull(0)) {
            null -> {}
            "keepInventory" -> {
                Game.server.method_3767().set(class_1928.field_19389, true)
                println("gamerule keepInventory true")
            }
            else -> throw ActionError("die [keepInventory]")
        }
        val before = Game.serverLevel.entities.size
        Game.serverPlayer.die()
        println("player ${Game.serverPlayer.id} died")
        for (e in Game.serverLevel.entities.drop(before)) {
            if (e is class_1542) println("dropped ${e.toString().substringAfter("[").removeSuffix("]")} at ${f(e.x)} ${f(e.y)} ${f(e.z)}")
        }
        println("watch slot: ${Game.describe((Game.serverPlayer as WatchAccess).watchSlot.getItem(0))}")
        val left = Game.serverPlayer.inventory.let { inv -> (0 until inv.containerSize).map { inv.getItem(it) }.filter { !it.isEmpty } }
        println("inventory: " + (left.joinToString(", ") { Game.describe(it) }.ifEmpty { "empty" }))
    }

    /** The player as the front third-person camera (F5 twice) shows it: the player renderer, its model and its layers. */
    private fun thirdPerson(file: String?) {
        val options = Game.minecraft.field_1690
        val camera = options.cameraType
        options.cameraType = class_5498.THIRD_PERSON_FRONT
        try {
            val renderer = Game.minecraft.method_1561().method_3953(Game.player) as class_1007
            val buffers = class_4597.class_4598()
            renderer.method_4054(Game.player, 0f, 0f, class_4587(), buffers, LIGHT)
            val arm = renderer.method_4038().field_3401
            println("right arm rotation ${f(arm.field_3654)} ${f(arm.field_3675)} ${f(arm.field_3674)}")
            frame("third-person frame", buffers, file, fromFront = true)
        } finally {
            options.cameraType = camera
        }
    }

    /** What a frame drew: quads grouped by render type and colour (with the box they span), then texts. */
    private fun frame(what: String, buffers: class_4597.class_4598, file: String?, fromFront: Boolean) {
        val quads = buffers.vertices.chunked(4).filter { it.size == 4 }
        println("$what: ${quads.size} quads, ${buffers.texts.size} texts")
        for ((key, group) in quads.groupBy { it[0].renderType.toString() to it[0].color }) {
            val all = group.flatten().map { it.position }
            println("quads ${key.first} #%08X: ${group.size}, x ${f(all.minOf { it.x })}..${f(all.maxOf { it.x })} y ${f(all.minOf { it.y })}..${f(all.maxOf { it.y })} z ${f(all.minOf { it.z })}..${f(all.maxOf { it.z })}".format(key.second))
        }
        for (t in buffers.texts) println("text \"${t.text}\" #%08X at ${f(t.position.x)} ${f(t.position.y)} ${f(t.position.z)}".format(t.color))
        if (file != null) png(File(file), buffers, fromFront)
    }

    private fun f(x: Number) = "%.3f".format(x.toDouble())

    /**
     * The frame flat on the x-y plane, y up: seen along -z (x right, largest z nearest) as the first-person camera looks,
     * or from the model's front, along +z (x left, smallest z nearest); texts at their size.
     */
    private fun png(file: File, buffers: class_4597.class_4598, fromFront: Boolean) {
        val side = if (fromFront) -1f else 1f
        val quads = buffers.vertices.chunked(4).filter { it.size == 4 }
        val points = quads.flatten().map { it.position } + buffers.texts.map { it.position }
        if (points.isEmpty()) throw ActionError("nothing was drawn, so no picture")
        val size = 512
        val x0 = points.minOf { it.x }; val x1 = points.maxOf { it.x }
        val y0 = points.minOf { it.y }; val y1 = points.maxOf { it.y }
        val scale = (size - 40) / maxOf(x1 - x0, y1 - y0, 1e-3f)
        val cx = (x0 + x1) / 2; val cy = (y0 + y1) / 2
        fun px(p: Vector3f) = size / 2 + side * (p.x - cx) * scale
        fun py(p: Vector3f) = size / 2 - (p.y - cy) * scale
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color(0x30, 0x30, 0x38)
        g.fillRect(0, 0, size, size)
        g.stroke = BasicStroke(1f)
        for (q in quads.sortedBy { q -> side * q.sumOf { it.position.z.toDouble() } }) {
            val path = Path2D.Float()
            q.forEachIndexed { i, v -> if (i == 0) path.moveTo(px(v.position), py(v.position)) else path.lineTo(px(v.position), py(v.position)) }
            path.closePath()
            g.color = Color(q[0].color, true)
            g.fill(path)
            g.color = Color(0, 0, 0, 60)
            g.draw(path)
        }
        for (t in buffers.texts) {
            val height = t.pose.transformDirection(Vector3f(0f, 9f, 0f)).length() * scale
            g.font = Font(Font.MONOSPACED, Font.BOLD, maxOf(6, height.toInt()))
            g.color = Color(t.color, true)
            g.drawString(t.text, px(t.position), py(t.position) + height * 0.8f)
        }
        g.dispose()
        ImageIO.write(image, "png", file)
        println("wrote ${file.path}")
    }
}
