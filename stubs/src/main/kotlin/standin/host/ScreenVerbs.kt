// The host's verbs (not a game class): settings screens (issue 7) — the open screen as drawn, mouse clicks, typing, Escape.
package standin.host

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_342
import net.minecraft.class_4264
import net.minecraft.class_437
import net.minecraft.client.input.CharacterEvent
import net.minecraft.client.input.KeyEvent
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.client.input.MouseButtonInfo
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

object ScreenVerbs {
    /** Where the mouse is, in gui pixels: where the player last clicked (nowhere at first). */
    private var mouseX = -1.0
    private var mouseY = -1.0

    fun register() {
        val verbs = Game.verbs
        verbs["screen"] = { args ->
            val screen = Game.minecraft.screen
            if (screen == null) println("screen: none") else show(screen, args.getOrNull(0))
        }
        verbs["click"] = { args ->
            val screen = open()
            val label = args.joinToString(" ")
            val buttons = screen.children().filter { it is class_4264 && it.message.string == label }
            if (buttons.isEmpty()) {
                val labels = screen.children().filterIsInstance<class_4264>().joinToString(", ") { "\"${it.message.string}\"" }
                throw ActionError("no button says \"$label\" (buttons: $labels)")
            }
            if (buttons.size > 1) throw ActionError("${buttons.size} buttons say \"$label\" (at ${buttons.joinToString(", ") { "${it.x} ${it.y}" }}): use clickat X Y")
            val b = buttons[0]
            clickAt(screen, b.x + b.width / 2.0, b.y + b.height / 2.0)
        }
        verbs["clickat"] = { args ->
            clickAt(open(), Game.int(args.getOrNull(0), "X").toDouble(), Game.int(args.getOrNull(1), "Y").toDouble())
        }
        verbs["focus"] = { args ->
            val screen = open()
            val n = Game.int(args.getOrNull(0), "N")
            val boxes = screen.children().filterIsInstance<class_342>()
            val box = boxes.getOrNull(n - 1) ?: throw ActionError("the screen has ${boxes.size} edit boxes, no box $n")
            clickAt(screen, box.x + box.width / 2.0, box.y + box.height / 2.0)
        }
        verbs["type"] = { args ->
            val screen = open()
            val text = args.joinToString(" ")
            var i = 0
            while (i < text.length) {
                if (text.startsWith("\\b", i)) {
                    // The key goes straight to keyPressed. In the game, Fabric API's keyboard hook
                    // first asks the screen's allowKeyPress listeners and fires its before and
                    // after key-press listeners, and none of these run here.
                    screen.keyPressed(KeyEvent(259))
                    i += 2
                } else {
                    val cp = text.codePointAt(i)
                    screen.charTyped(CharacterEvent(cp))
                    i += Character.charCount(cp)
                }
            }
            val focused = screen.focused
            println("typed \"$text\"" + if (focused is class_342) ": ${describe(screen, focused, false)}" else ": no edit box has the focus")
        }
        verbs["esc"] = {
            open().keyPressed(KeyEvent(256))
            println("pressed Escape")
        }
    }

    private fun open(): class_437 = Game.minecraft.screen ?: throw ActionError("no screen is open")

    /** A left click as the game delivers it: to the screen, which hands it to the first widget under the mouse. */
    private fun clickAt(screen: class_437, x: Double, y: Double) {
        mouseX = x
        mouseY = y
        val before = screen.children().firstOrNull { it.isMouseOver(x, y) }
        val what = before?.let { describe(screen, it, false) }
        val label = before?.message?.string
        val event = MouseButtonEvent(x, y, MouseButtonInfo(0))
        // Fabric API's hook in the game's mouse handler: a listener of the screen may keep the click from it.
        val allowed = ScreenMouseEvents.allowMouseClick(screen).listeners().all { it.allowMouseClick(screen, event) }
        // Only the allow hook runs here. In the game, Fabric API's mouse hook also fires the
        // screen's beforeMouseClick listeners before mouseClicked and its afterMouseClick
        // listeners after it, and those listeners never run for this click.
        if (allowed) screen.mouseClicked(event, false)
        println("clicked at ${fmt(x)} ${fmt(y)}: " + if (!allowed) "kept from the screen by its click listener" else what ?: "nothing there")
        if (before is class_4264 && Game.minecraft.screen === screen && before in screen.children() && before.message.string != label) {
            println("  button now \"${before.message.string}\"")
        }
    }

    private fun describe(screen: class_437, w: class_339, withState: Boolean = true): String {
        val state = if (!withState) "" else (if (w.isFocused && screen.focused === w) " focused" else "") + (if (w.isMouseOver(mouseX, mouseY)) " hovered" else "")
        val at = "at ${w.x} ${w.y} ${w.width}x${w.height}"
        return when (w) {
            is class_342 -> "box ${screen.children().filterIsInstance<class_342>().indexOf(w) + 1} \"${w.message.string}\" $at value \"${w.value}\"$state"
            is class_4264 -> "button \"${w.message.string}\" $at$state"
            else -> "${w.javaClass.simpleName} $at$state"
        }
    }

    /** One frame of the open screen as the game draws it: background, then render (widgets and the screen's own draws). */
    private fun show(screen: class_437, file: String?) {
        val g = class_332()
        screen.method_25420(g, mouseX.toInt(), mouseY.toInt(), 0f)
        screen.method_25394(g, mouseX.toInt(), mouseY.toInt(), 0f)
        println("screen ${screen.javaClass.simpleName} ${screen.width}x${screen.height}")
        for (w in screen.children()) println("  " + describe(screen, w))
        for (d in g.drawn) {
            val at = "${fmt(d.x1())} ${fmt(d.y1())} to ${fmt(d.x2())} ${fmt(d.y2())}"
            when (d.kind()) {
                "text" -> println("  text \"${d.what()}\" ${Game.hex(d.color())} at $at")
                "fill" -> println("  fill ${Game.hex(d.color())} $at")
                else -> println("  ${d.kind()} ${d.what()} $at")
            }
        }
        if (file != null) {
            png(g, screen.width, screen.height, File(file))
            println("wrote $file")
        }
    }

    /** The recorded draws in plain Java2D, over a black world, at the gui size: fills, texts (a monospaced face), sprite frames. */
    private fun png(g: class_332, width: Int, height: Int, file: File) {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g2 = image.createGraphics()
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF)
        for (d in g.drawn) {
            val x = minOf(d.x1(), d.x2()).toInt()
            val y = minOf(d.y1(), d.y2()).toInt()
            val w = Math.abs(d.x2() - d.x1()).toInt()
            val h = Math.abs(d.y2() - d.y1()).toInt()
            g2.color = Color(d.color(), true)
            when (d.kind()) {
                "fill" -> g2.fillRect(x, y, w, h)
                "text" -> {
                    g2.font = java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, maxOf(1, h))
                    val metrics = g2.fontMetrics
                    val tx = g2.transform
                    g2.translate(x.toDouble(), (y + metrics.ascent * 8 / 9).toDouble())
                    val sw = metrics.stringWidth(d.what())
                    if (sw > 0) g2.scale(w.toDouble() / sw, 1.0)
                    g2.drawString(d.what(), 0, 0)
                    g2.transform = tx
                }
                else -> g2.drawRect(x, y, w, h)
            }
        }
        g2.dispose()
        file.absoluteFile.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
    }

    private fun fmt(v: Double) = if (v == Math.floor(v)) v.toLong().toString() else String.format(java.util.Locale.ROOT, "%.1f", v)
    private fun fmt(v: Float) = fmt(v.toDouble())
}
