// The host's game (not a game class): a single-player game on the stand-in, started the way the mod's loaders start
// it, then driven by a player's actions read one per line. Defined by standin.boot.Loader, so it shares the game's and
// the mod's classes (and their mixins).
package standin.host

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_638
import net.minecraft.class_746
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import net.minecraft.server.MinecraftServer
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.handling.IPayloadContext
import net.neoforged.neoforge.network.registration.NetworkRegistry
import net.neoforged.neoforge.registries.RegisterEvent
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/** Thrown by a verb for an action the player cannot take; printed as an error line, and the session goes on. */
class ActionError(message: String) : Exception(message)

object Game {
    lateinit var modBus: IEventBus
    lateinit var server: MinecraftServer
    lateinit var serverLevel: class_3218
    lateinit var serverPlayer: class_3222
    lateinit var minecraft: class_310
    lateinit var clientLevel: class_638
    lateinit var player: class_746

    /** Each verb takes the words after it on the line. */
    val verbs = LinkedHashMap<String, (List<String>) -> Unit>()
    private var running = true
    private var shownScreen: net.minecraft.class_437? = null

    @JvmStatic
    fun run(modClass: String, args: Array<String>) {
        start(modClass)
        val input = if (args.isNotEmpty()) File(args[0]).bufferedReader() else BufferedReader(InputStreamReader(System.`in`))
        input.useLines { lines ->
            for (raw in lines) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                act(line)
                if (!running) break
            }
        }
        println("quit")
        System.out.flush()
    }

    /** One action: the verb, then what the game sends and plays because of it. */
    fun act(line: String) {
        val words = line.split(Regex("\\s+"))
        val verb = verbs[words[0]]
        try {
            if (verb == null) throw ActionError("unknown verb '${words[0]}' (verbs: ${verbs.keys.joinToString(" ")})")
            verb(words.drop(1))
        } catch (e: ActionError) {
            println("error: ${e.message}")
        }
        sync()
    }

    private fun start(modClass: String) {
        modBus = BusBuilder.builder().build()
        minecraft = class_310()
        println("start: constructing $modClass")
        Class.forName(modClass, true, Game::class.java.classLoader)
            .getConstructor(IEventBus::class.java).newInstance(modBus)
        post(modBus, RegisterEvent(class_7924.BLOCK, class_7923.BLOCK))
        post(modBus, RegisterEvent(class_7924.ITEM, class_7923.ITEM))
        post(modBus, RegisterEvent(class_7924.CREATIVE_MODE_TAB, class_7923.CREATIVE_MODE_TAB))
        post(modBus, RegisterPayloadHandlersEvent())

        server = MinecraftServer()
        serverLevel = class_3218(server)
        serverPlayer = class_3222(serverLevel)
        serverLevel.players().add(serverPlayer)
        clientLevel = class_638()
        player = class_746(clientLevel)
        player.setId(serverPlayer.id)
        clientLevel.players().add(player)
        minecraft.field_1724 = player
        minecraft.level = clientLevel
        post(NeoForge.EVENT_BUS, EntityJoinLevelEvent(serverPlayer))
        post(NeoForge.EVENT_BUS, EntityJoinLevelEvent(player))
        post(NeoForge.EVENT_BUS, PlayerEvent.PlayerLoggedInEvent(serverPlayer))
        sync()
        println("start: player ${serverPlayer.id} logged in")
        Verbs.register()
        WorldVerbs.register()
        RenderVerbs.register()
        ScreenVerbs.register()
        WatchVerbs.register()
        HudVerbs.register()
    }

    private fun post(bus: IEventBus, event: Event) {
        bus.post(event)
    }

    fun stop() {
        running = false
    }

    /** One game tick: the server side, then the client side (each ends its player's tick with NeoForge's PlayerTickEvent.Post). */
    fun tick() {
        serverLevel.dayTime++
        serverLevel.tickBlockEntities()
        serverPlayer.inventory.tick()
        serverPlayer.method_7357().tick()
        post(NeoForge.EVENT_BUS, net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(serverPlayer))
        clientLevel.dayTime++
        clientLevel.tickBlockEntities()
        player.method_7357().tick()
        post(NeoForge.EVENT_BUS, net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(player))
        for (listener in ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(minecraft)
        sync()
    }

    /**
     * What crosses from one side to the other after an action or a tick, as the game's connection carries it:
     * payloads (through their codecs), the server player's slots, and the sounds each side played.
     */
    fun sync() {
        while (NetworkRegistry.SENT.isNotEmpty()) deliver(NetworkRegistry.SENT.removeAt(0))
        WorldVerbs.sync()
        serverPlayer.containerMenu.broadcastChanges()
        val changes = serverPlayer.containerMenu.sentChanges
        for (change in changes) {
            println("packet to client set slot ${change.slot}: ${describe(change.stack)}")
            player.containerMenu.slots[change.slot].set(change.stack.copy())
        }
        changes.clear()
        player.inventory.selected = serverPlayer.inventory.selected
        for (played in serverLevel.playedSounds) {
            println("sound ${played.sound} at ${fmt(played.x)} ${fmt(played.y)} ${fmt(played.z)} ${played.source} volume ${played.volume} pitch ${played.pitch}")
        }
        serverLevel.playedSounds.clear()
        for (played in clientLevel.playedSounds) println("client sound ${played.sound} at ${fmt(played.x)} ${fmt(played.y)} ${fmt(played.z)}")
        clientLevel.playedSounds.clear()
        for (played in minecraft.soundManager.played) println("ui sound $played")
        minecraft.soundManager.played.clear()
        if (minecraft.screen !== shownScreen) {
            shownScreen = minecraft.screen
            println(shownScreen?.let { "screen open: ${it.javaClass.simpleName}" + screenPos(it) } ?: "screen closed")
        }
        if (NetworkRegistry.SENT.isNotEmpty()) sync()
    }

    /** The block position a screen was opened for (a field of the screen), as " for X Y Z"; empty when it has none. */
    private fun screenPos(screen: Any): String {
        val pos = generateSequence<Class<*>>(screen.javaClass) { it.superclass }
            .mapNotNull { c -> c.declaredFields.firstOrNull { it.type == net.minecraft.class_2338::class.java } }
            .firstOrNull()?.let { it.isAccessible = true; it.get(screen) as? net.minecraft.class_2338 } ?: return ""
        return " for ${pos.x} ${pos.y} ${pos.z}"
    }

    /** A coordinate: whole numbers plain, others to two places. */
    fun fmt(d: Double) = if (d == Math.floor(d)) d.toLong().toString() else "%.2f".format(d)

    /** A colour as #AARRGGBB. */
    fun hex(color: Int) = "#%08X".format(color)

    @Suppress("UNCHECKED_CAST")
    private fun deliver(sent: NetworkRegistry.Sent) {
        val entry = NetworkRegistry.PAYLOADS[sent.flow()]!![sent.payload().type().id()]!!
        val payload = (entry.codec as class_9139<class_9129, class_8710>).decode(sent.bytes())
        val toServer = sent.flow() == NetworkRegistry.Flow.TO_SERVER
        println("packet ${if (toServer) "to server" else "to client"} ${sent.payload().type().id()}")
        val receiver: class_1657 = if (toServer) serverPlayer else player
        val context = object : IPayloadContext {
            override fun enqueueWork(task: Runnable) = task.run()
            override fun player(): class_1657 = receiver
        }
        for (handler in entry.handlers) (handler as net.neoforged.neoforge.network.handling.IPayloadHandler<class_8710>).handle(payload, context)
    }

    /** A registered value by its id (`namespace:path`, the namespace `minecraft` when left out). */
    fun <T> lookup(registry: class_2378<T>, id: String, what: String): T {
        val parts = id.split(':', limit = 2)
        val loc = if (parts.size == 2) class_2960.fromNamespaceAndPath(parts[0], parts[1]) else class_2960.withDefaultNamespace(id)
        return registry.getValue(loc) ?: throw ActionError("unknown $what '$id'")
    }

    fun int(word: String?, what: String): Int =
        word?.toIntOrNull() ?: throw ActionError("$what must be a whole number, not '${word ?: ""}'")

    /** A stack as the player sees it: count, item id and, for a signed book, its title and pages. */
    fun describe(stack: class_1799): String {
        val book = stack.get(net.minecraft.class_9334.WRITTEN_BOOK_CONTENT)
        if (book == null) return stack.toString().substringBefore(" {")
        val pages = book.pages().mapIndexed { i, page -> "\n    page ${i + 1}: " + page.raw().string.replace("\n", "\n      ") }
        return "${stack.count} ${stack.item} \"${book.title().raw()}\" by ${book.author()}" + pages.joinToString("")
    }
}
