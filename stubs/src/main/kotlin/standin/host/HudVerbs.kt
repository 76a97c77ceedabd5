// The host's verbs (not a game class): HUD, title screen and item rendering (issue 9).
package standin.host

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.minecraft.class_1799
import net.minecraft.class_332
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_442
import net.minecraft.class_7923
import net.minecraft.class_811
import net.minecraft.class_9779
import java.awt.Color
import java.awt.Font
import java.awt.geom.Path2D
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

object HudVerbs {
    /** The frame is drawn right on a tick, so the partial tick is 0. */
    private val onTick = class_9779 { 0f }

    fun register() {
        Game.verbs["hud"] = { args ->
            val graphics = class_332()
            for (element in HudElementRegistry.elements().values) element.render(graphics, onTick)
            report("hud", graphics, args.getOrNull(0), 0xFF406080.toInt())
        }
        Game.verbs["title"] = { args ->
            var screen = Game.minecraft.screen
            if (screen !is class_442) {
                screen = class_442()
                Game.minecraft.setScreen(screen)
                println("opened the title screen")
            }
            // One frame as the game draws the open screen: backdrop, the screen, then Fabric API's afterRender.
            val graphics = class_332()
            screen.method_25420(graphics, -1, -1, 0f)
            screen.method_25394(graphics, -1, -1, 0f)
            for (listener in ScreenEvents.afterRender(screen).listeners()) listener.afterRender(screen, graphics, -1, -1, 0f)
            report("title screen", graphics, args.getOrNull(0), 0xFF1E2A20.toInt())
        }
        Game.verbs["item"] = { args -> item(args) }
    }

    private fun f(x: Float) = if (x == x.roundToInt().toFloat()) x.roundToInt().toString() else "%.1f".format(x)

    /** What was drawn on the gui, one thing a line, then the seven-segment numbers the fills of one colour read. */
    private fun report(what: String, graphics: class_332, file: String?, backdrop: Int) {
        val window = Game.minecraft.window
        println("$what (${window.guiScaledWidth}x${window.guiScaledHeight}): ${graphics.drawn.size} drawn")
        for (d in graphics.drawn) {
            val at = "${f(d.x1)} ${f(d.y1)} to ${f(d.x2)} ${f(d.y2)}"
            when (d.kind) {
                "text" -> println("text \"${d.what}\" ${Game.hex(d.color)} at $at")
                "fill" -> println("fill ${Game.hex(d.color)} $at")
                else -> println("${d.kind} ${d.what} $at")
            }
        }
        for ((color, fills) in graphics.drawn.filter { it.kind == "fill" }.groupBy { it.color }) {
            readSegments(fills)?.let { println("reads ${Game.hex(color)} \"$it\"") }
        }
        file?.let { png(File(it), graphics, window.guiScaledWidth, window.guiScaledHeight, backdrop) }
    }

    private val SEGMENT_DIGITS = mapOf(
        0b0111111 to '0', 0b0000110 to '1', 0b1011011 to '2', 0b1001111 to '3', 0b1100110 to '4',
        0b1101101 to '5', 0b1111101 to '6', 0b0000111 to '7', 0b1111111 to '8', 0b1101111 to '9',
    )

    /**
     * Reads fills as seven-segment digits: fills whose columns overlap make one cell; in a cell, wide bars are the top,
     * middle and bottom segments, tall bars the upper and lower sides; a cell of two small squares is a colon.
     * Null unless every cell reads and there are at least two digits.
     */
    private fun readSegments(fills: List<class_332.Drawn>): String? {
        val cells = mutableListOf<MutableList<class_332.Drawn>>()
        for (d in fills.sortedBy { it.x1 }) {
            val cell = cells.lastOrNull()
            if (cell != null && d.x1 <= cell.maxOf { it.x2 }) cell += d else cells += mutableListOf(d)
        }
        val text = StringBuilder()
        var digits = 0
        for (cell in cells) {
            val x0 = cell.minOf { it.x1 }; val x1 = cell.maxOf { it.x2 }
            val y0 = cell.minOf { it.y1 }; val y1 = cell.maxOf { it.y2 }
            val squares = cell.all { abs((it.x2 - it.x1) - (it.y2 - it.y1)) < 0.5f }
            if (squares && cell.size == 2) { text.append(':'); continue }
            // A cell without wide bars is a one: its tall bars are the right-hand side.
            val bars = cell.any { it.x2 - it.x1 > it.y2 - it.y1 }
            var mask = 0
            for (s in cell) {
                val cx = (s.x1 + s.x2) / 2; val cy = (s.y1 + s.y2) / 2
                val upper = cy < (y0 + y1) / 2
                mask = mask or when {
                    s.x2 - s.x1 > s.y2 - s.y1 -> when {
                        cy < y0 + (y1 - y0) / 4 -> 1
                        cy > y1 - (y1 - y0) / 4 -> 8
                        else -> 64
                    }
                    !bars || cx > (x0 + x1) / 2 -> if (upper) 2 else 4
                    else -> if (upper) 32 else 16
                }
            }
            text.append(SEGMENT_DIGITS[mask] ?: return null)
            digits++
        }
        return if (digits >= 2) text.toString() else null
    }

    /** The gui as the stand-in recorded it, one picture pixel a gui pixel: fills, then texts in their boxes. */
    private fun png(file: File, graphics: class_332, width: Int, height: Int, backdrop: Int) {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = Color(backdrop, true)
        g.fillRect(0, 0, width, height)
        for (d in graphics.drawn) {
            g.color = Color(d.color, true)
            val x = minOf(d.x1, d.x2); val y = minOf(d.y1, d.y2)
            val w = abs(d.x2 - d.x1); val h = abs(d.y2 - d.y1)
            when (d.kind) {
                "fill" -> g.fill(java.awt.geom.Rectangle2D.Float(x, y, w, h))
                "text" -> {
                    g.font = Font(Font.MONOSPACED, Font.PLAIN, max(1, (h * 1.1f).roundToInt()))
                    g.drawString(d.what, x, y + h * 0.85f)
                }
                else -> g.draw(java.awt.geom.Rectangle2D.Float(x, y, w, h))
            }
        }
        g.dispose()
        file.absoluteFile.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
        println("picture ${file.path} (${image.width}x${image.height})")
    }

    /** An item as the inventory draws it: by its builtin renderer in the GUI context, full bright, no overlay. */
    private fun item(args: List<String>) {
        val id = args.getOrNull(0) ?: throw ActionError("item ID [FILE.png]")
        val item = Game.lookup(class_7923.ITEM, id, "item")
        val renderer = BuiltinItemRendererRegistry.INSTANCE.get(item)
        if (renderer == null) {
            println("item $id: no builtin renderer; drawn from its item model ${class_7923.ITEM.getKey(item)}")
            return
        }
        val buffers = class_4597.class_4598()
        renderer.render(class_1799(item), class_811.field_4317, class_4587(), buffers, 0xF000F0, class_4608.NO_OVERLAY)
        val quads = buffers.vertices.chunked(4).filter { it.size == 4 }
        println("item $id drawn by its builtin renderer (GUI): ${quads.size} quads, ${buffers.texts.size} texts")
        for (t in buffers.texts) {
            println("text \"${t.text}\" ${Game.hex(t.color)} at ${"%.3f %.3f %.3f".format(t.position.x, t.position.y, t.position.z)}")
        }
        for ((color, group) in quads.groupBy { it[0].color }) {
            val all = group.flatten().map { it.position }
            println("quads ${Game.hex(color)}: ${group.size}, x %.3f..%.3f y %.3f..%.3f".format(
                all.minOf { it.x }, all.maxOf { it.x }, all.minOf { it.y }, all.maxOf { it.y }))
        }
        args.getOrNull(1)?.let { name ->
            // Seen from the front (+z), y up, 256 pixels a unit; the farthest quads first.
            val points = quads.flatten().map { it.position }
            if (points.isEmpty()) throw ActionError("nothing was drawn, no picture written")
            val scale = 256f
            val x0 = points.minOf { it.x } - 0.05f; val x1 = points.maxOf { it.x } + 0.05f
            val y0 = points.minOf { it.y } - 0.05f; val y1 = points.maxOf { it.y } + 0.05f
            val image = BufferedImage(max(1, ((x1 - x0) * scale).toInt()), max(1, ((y1 - y0) * scale).toInt()), BufferedImage.TYPE_INT_ARGB)
            val g = image.createGraphics()
            g.color = Color(0x8B, 0x8B, 0x8B)
            g.fillRect(0, 0, image.width, image.height)
            for (q in quads.sortedBy { q -> q.sumOf { it.position.z.toDouble() } }) {
                val path = Path2D.Float()
                q.forEachIndexed { i, v ->
                    val px = (v.position.x - x0) * scale; val py = (y1 - v.position.y) * scale
                    if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
                }
                path.closePath()
                g.color = Color(q[0].color, true)
                g.fill(path)
            }
            g.dispose()
            val file = File(name)
            file.absoluteFile.parentFile?.mkdirs()
            ImageIO.write(image, "png", file)
            println("picture ${file.path} (${image.width}x${image.height})")
        }
    }
}
