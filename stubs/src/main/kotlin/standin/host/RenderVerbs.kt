// The host's verbs (not a game class): block renderers (issue 6).
package standin.host

import net.minecraft.class_2338
import net.minecraft.class_2341
import net.minecraft.class_2350
import net.minecraft.class_2738
import net.minecraft.class_2741
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_7923
import org.joml.Vector3f
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.geom.Path2D
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

object RenderVerbs {
    fun register() {
        Game.verbs["render"] = { args -> render(args) }
    }

    /** Where the eye is: toEye points from the block toward it, up is the picture's top. */
    private class View(val centre: Vector3f, val toEye: Vector3f, val up: Vector3f) {
        val right: Vector3f = Vector3f(up).cross(toEye)
        fun flat(p: Vector3f): FloatArray {
            val d = Vector3f(p).sub(centre)
            return floatArrayOf(d.dot(right), d.dot(up), d.dot(toEye))
        }
    }

    /** One drawn quad: its colour and its corners, in the world and on the flat view (u right, v up, d toward the eye). */
    private class Quad(val color: Int, val world: List<Vector3f>, val flat: List<FloatArray>) {
        val depth = flat.sumOf { it[2].toDouble() } / 4
        val u0 = flat.minOf { it[0] }; val u1 = flat.maxOf { it[0] }
        val v0 = flat.minOf { it[1] }; val v1 = flat.maxOf { it[1] }
        val cu = (u0 + u1) / 2; val cv = (v0 + v1) / 2

        /** An axis-aligned rectangle on the flat view with some area (a face seen edge-on is none). */
        val rect = (u1 - u0) > 1e-4 && (v1 - v0) > 1e-4 &&
            flat.all { (abs(it[0] - u0) < 1e-4 || abs(it[0] - u1) < 1e-4) && (abs(it[1] - v0) < 1e-4 || abs(it[1] - v1) < 1e-4) }
    }

    private fun f(x: Float) = "%.3f".format(x)

    private fun render(args: List<String>) {
        if (args.size < 3) throw ActionError("render X Y Z [FILE.png]")
        val pos = class_2338(Game.int(args[0], "X"), Game.int(args[1], "Y"), Game.int(args[2], "Z"))
        val be = Game.clientLevel.getBlockEntity(pos)
            ?: throw ActionError("the client has no block entity at ${pos.x} ${pos.y} ${pos.z}")
        val state = be.method_11010()
        val buffers = class_4597.class_4598()
        val pose = class_4587()
        // The camera sits at the world's origin, so what is drawn lands at world coordinates.
        pose.method_22904(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble())
        if (!Game.minecraft.method_31975().method_3555(be, 0f, pose, buffers)) {
            throw ActionError("no block-entity renderer for ${class_7923.BLOCK_ENTITY_TYPE.getKey(be.method_11017())}")
        }

        // The flat view: looking at the block's front (its facing; from above on the floor, from below on the ceiling).
        val facing = if (state.method_28498(class_2741.field_12481)) state.method_11654(class_2741.field_12481) else class_2350.NORTH
        val face = if (state.method_28498(class_2341.field_11007)) state.method_11654(class_2341.field_11007) else class_2738.field_12471
        val front = Vector3f(facing.stepX.toFloat(), 0f, facing.stepZ.toFloat())
        val centre = Vector3f(pos.x + 0.5f, pos.y + 0.5f, pos.z + 0.5f)
        val frontView = when (face) {
            class_2738.field_12475 -> View(centre, Vector3f(0f, 1f, 0f), front)
            class_2738.field_12473 -> View(centre, Vector3f(0f, -1f, 0f), front)
            else -> View(centre, front, Vector3f(0f, 1f, 0f))
        }
        val drawn = buffers.vertices.chunked(4).filter { it.size == 4 }
        fun quads(view: View, vertices: List<List<class_4597.class_4598.Vertex>>) =
            vertices.map { q -> Quad(q[0].color, q.map { it.position }, q.map { view.flat(it.position) }) }

        val blockId = class_7923.BLOCK.getKey(state.method_26204())
        println("rendered $blockId at ${pos.x} ${pos.y} ${pos.z} by the ${class_7923.BLOCK_ENTITY_TYPE.getKey(be.method_11017())} renderer: ${drawn.size} quads, ${buffers.texts.size} texts")
        for (t in buffers.texts) {
            println("text \"${t.text}\" ${Game.hex(t.color)} at ${f(t.position.x)} ${f(t.position.y)} ${f(t.position.z)}")
        }
        var pictureView = frontView
        for ((color, vertices) in drawn.groupBy { it[0].color }) {
            val group = quads(frontView, vertices)
            val all = group.flatMap { it.world }
            println("quads ${Game.hex(color)}: ${group.size}, x ${f(all.minOf { it.x })}..${f(all.maxOf { it.x })} y ${f(all.minOf { it.y })}..${f(all.maxOf { it.y })} z ${f(all.minOf { it.z })}..${f(all.maxOf { it.z })}")
            // From above: first with the top away from a player at the front, then walking round the block; a reading
            // that makes a time (hours below 24, minutes below 60) before one that does not (a row seen upside down).
            val tops = generateSequence(Vector3f(front).negate()) { Vector3f(-it.z, 0f, it.x) }.take(4).toList()
            val fromAbove = tops.mapNotNull { top ->
                val view = View(centre, Vector3f(0f, 1f, 0f), top)
                val side = class_2350.entries.first { it.stepX.toFloat() == top.x && it.stepZ.toFloat() == top.z && it.stepY == 0 }
                readDigits(quads(view, vertices))?.let { Triple(it, view, side) }
            }.sortedBy { (text) -> if (Regex("([01]\\d|2[0-3])[: ][0-5]\\d").matches(text)) 0 else 1 }.firstOrNull()
            val read = readDigits(group)
            if (read != null) println("reads ${Game.hex(color)} \"$read\"")
            else if (fromAbove != null) {
                pictureView = fromAbove.second
                println("reads ${Game.hex(color)} \"${fromAbove.first}\" from above, top to the ${fromAbove.third.name.lowercase()}")
            }
            for (hand in readHands(group)) println("hand ${Game.hex(color)} $hand")
        }
        args.getOrNull(3)?.let { png(File(it), quads(pictureView, drawn), buffers.texts.map { t -> t.text to (t.color to pictureView.flat(t.position)) }) }
    }

    private val SEGMENT_DIGITS = mapOf(
        0b0111111 to '0', 0b0000110 to '1', 0b1011011 to '2', 0b1001111 to '3', 0b1100110 to '4',
        0b1101101 to '5', 0b1111101 to '6', 0b0000111 to '7', 0b1111111 to '8', 0b1101111 to '9',
    )

    /**
     * Reads a row of seven-segment digits the way an eye does: long thin rectangles are segments (a top, b/c right,
     * d bottom, e/f left, g middle), small squares between digits a colon. Null unless every segment of the colour
     * makes a digit and there are at least three.
     */
    private fun readDigits(group: List<Quad>): String? {
        val rects = group.filter { it.rect }.distinctBy { listOf(it.u0, it.v0, it.u1, it.v1).map { x -> Math.round(x * 1e4) } }
        val hs = rects.filter { it.u1 - it.u0 > 1.5f * (it.v1 - it.v0) }
        val vs = rects.filter { it.v1 - it.v0 > 1.5f * (it.u1 - it.u0) }
        val dots = rects - hs.toSet() - vs.toSet()
        if (hs.size + vs.size < 4) return null
        val t = (hs.map { it.v1 - it.v0 } + vs.map { it.u1 - it.u0 }).sorted().let { it[it.size / 2] }
        val top = (hs + vs).maxOf { it.v1 }; val bottom = (hs + vs).minOf { it.v0 }; val mid = (top + bottom) / 2
        class Digit(val cu: Float, var half: Float, var mask: Int = 0)
        val digits = mutableListOf<Digit>()
        for (h in hs) {
            val d = digits.find { abs(it.cu - h.cu) < t } ?: Digit(h.cu, 0f).also { digits += it }
            d.half = max(d.half, (h.u1 - h.u0) / 2 + t)
            d.mask = d.mask or when {
                h.cv > mid + (top - mid) / 2 -> 1
                h.cv < mid - (top - mid) / 2 -> 8
                else -> 64
            }
        }
        val half = digits.maxOfOrNull { it.half }
        for (s in vs.sortedBy { it.cu }) {
            val upper = s.cv > mid
            var d = digits.find { abs(it.cu + it.half - t / 2 - s.cu) < t }
            if (d != null) { d.mask = d.mask or if (upper) 2 else 4; continue }
            d = digits.find { abs(it.cu - it.half + t / 2 - s.cu) < t }
            if (d != null) { d.mask = d.mask or if (upper) 32 else 16; continue }
            // Only right-hand segments and no bar: a one.
            digits += Digit(s.cu - (half ?: t) + t / 2, half ?: t, if (upper) 2 else 4)
        }
        if (digits.size < 3) return null
        digits.sortBy { it.cu }
        val pitch = digits.zipWithNext { a, b -> b.cu - a.cu }.min()
        val text = StringBuilder()
        for ((i, d) in digits.withIndex()) {
            text.append(SEGMENT_DIGITS[d.mask] ?: return null)
            val next = digits.getOrNull(i + 1) ?: break
            val colon = dots.count { it.cu > d.cu + d.half && it.cu < next.cu - next.half && it.cv in bottom..top }
            text.append(if (colon >= 2) ":" else if (next.cu - d.cu > pitch * 1.3f) " " else "")
        }
        return text.toString()
    }

    /**
     * Reads clock hands around the centre of the block's front: a long quad pointing away from the centre, or a row of
     * dots on one line from it. Angles run clockwise from 12 o'clock as the viewer sees them.
     */
    private fun readHands(group: List<Quad>): List<String> {
        fun angle(u: Float, v: Float) = ((Math.toDegrees(atan2(u.toDouble(), v.toDouble())) + 360.0) % 360.0)
        val rays = mutableListOf<MutableList<Quad>>()
        for (q in group) {
            if (hypot(q.cu, q.cv) < 1e-3) continue
            val a = angle(q.cu, q.cv)
            val ray = rays.find { r -> abs(((angle(r[0].cu, r[0].cv) - a + 540.0) % 360.0) - 180.0) < 0.2 }
            if (ray != null) ray += q else rays += mutableListOf(q)
        }
        val hands = mutableListOf<String>()
        for (ray in rays) {
            val inner = ray.minOf { q -> q.flat.minOf { hypot(it[0], it[1]) } }
            val outer = ray.maxOf { q -> q.flat.maxOf { hypot(it[0], it[1]) } }
            // A single quad counts when it is long along the line from the centre, thin across it.
            val q = ray[0]
            val len = hypot(q.cu, q.cv)
            val along = q.flat.map { (it[0] * q.cu + it[1] * q.cv) / len }
            val across = q.flat.map { (it[0] * q.cv - it[1] * q.cu) / len }
            val long = along.max() - along.min() > 3 * (across.max() - across.min())
            if (inner < 0.25f * outer && outer > 0.15f && (ray.size >= 3 || long)) {
                hands += "at %.1f° length %.3f (%d quads)".format(angle(q.cu, q.cv), outer, ray.size)
            }
        }
        return hands
    }

    /** The quads projected flat (farthest first), the texts at their places; 256 pixels a block, or 400 across. */
    private fun png(file: File, quads: List<Quad>, texts: List<Pair<String, Pair<Int, FloatArray>>>) {
        val points = quads.flatMap { it.flat } + texts.map { it.second.second }
        if (points.isEmpty()) throw ActionError("nothing was drawn, no picture written")
        val u0 = points.minOf { it[0] } - 0.05f; val u1 = points.maxOf { it[0] } + 0.05f
        val v0 = points.minOf { it[1] } - 0.05f; val v1 = points.maxOf { it[1] } + 0.05f
        val scale = max(256f, 400f / (u1 - u0))
        val image = BufferedImage(max(1, ((u1 - u0) * scale).toInt()), max(1, ((v1 - v0) * scale).toInt()), BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color(0x80, 0x80, 0x80)
        g.fillRect(0, 0, image.width, image.height)
        fun x(p: FloatArray) = ((p[0] - u0) * scale).toDouble()
        fun y(p: FloatArray) = ((v1 - p[1]) * scale).toDouble()
        for (q in quads.sortedBy { it.depth }) {
            val path = Path2D.Double()
            path.moveTo(x(q.flat[0]), y(q.flat[0]))
            for (p in q.flat.drop(1)) path.lineTo(x(p), y(p))
            path.closePath()
            g.color = Color(q.color, true)
            g.fill(path)
            g.stroke = BasicStroke(0.5f)
            g.draw(path)
        }
        g.font = Font(Font.MONOSPACED, Font.PLAIN, 10)
        for ((text, cp) in texts) {
            g.color = Color(cp.first, true)
            g.drawString(text, x(cp.second).toFloat(), y(cp.second).toFloat() + 8f)
        }
        g.dispose()
        file.absoluteFile.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
        println("picture ${file.path} (${image.width}x${image.height})")
    }
}
