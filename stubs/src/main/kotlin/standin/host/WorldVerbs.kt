// The host's verbs (not a game class): clock blocks in the world (issue 5) — place, use, attack and break blocks,
// sneak, set the time, sleep and wake, save and load the world, show a block as the client sees it — and the
// server-to-client block updates that Game.sync delivers.
package standin.host

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1542
import net.minecraft.class_1657
import net.minecraft.class_1747
import net.minecraft.class_1799
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2520
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_2738
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3965
import net.minecraft.class_638
import net.minecraft.class_746
import net.minecraft.class_7923
import net.minecraft.class_9062
import net.minecraft.world.level.block.state.properties.Property
import net.minecraft.world.level.storage.TagValueInput
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent

object WorldVerbs {
    /** The world written by `save`: blocks, block entities, the player and the time. */
    private var saved: class_2487? = null

    fun register() {
        val verbs = Game.verbs
        verbs["place"] = { args -> place(args) }
        verbs["use"] = { args -> use(args) }
        verbs["attack"] = { args -> attack(pos(args, "attack X Y Z")) }
        verbs["break"] = { args -> destroy(pos(args, "break X Y Z")) }
        verbs["sneak"] = { args ->
            val on = when (args.getOrNull(0)) {
                "on" -> true
                "off" -> false
                else -> throw ActionError("sneak on|off")
            }
            Game.player.setShiftKeyDown(on)
            Game.serverPlayer.setShiftKeyDown(on)
            println(if (on) "sneaking" else "not sneaking")
        }
        verbs["block"] = { args -> showBlock(pos(args, "block X Y Z")) }
        verbs["time"] = { args ->
            val ticks = Game.int(args.getOrNull(0), "TICKS").toLong()
            Game.serverLevel.dayTime = ticks
            Game.clientLevel.dayTime = ticks
            println("time set to $ticks")
        }
        verbs["sleep"] = {
            if (Game.serverPlayer.isSleeping) throw ActionError("already sleeping")
            val bed = class_2338(Math.floor(Game.serverPlayer.x).toInt(), Math.floor(Game.serverPlayer.y).toInt(), Math.floor(Game.serverPlayer.z).toInt())
            Game.serverPlayer.startSleeping(bed)
            Game.player.startSleeping(bed)
            println("sleeping at ${bed.x} ${bed.y} ${bed.z}")
        }
        verbs["wake"] = {
            if (!Game.serverPlayer.isSleeping) throw ActionError("not sleeping")
            Game.serverPlayer.stopSleeping()
            Game.player.stopSleeping()
            println("awake")
        }
        verbs["save"] = { save() }
        verbs["load"] = { load() }
    }

    private fun pos(args: List<String>, usage: String, from: Int = 0): class_2338 {
        if (args.size < from + 3) throw ActionError(usage)
        return class_2338(Game.int(args[from], "X"), Game.int(args[from + 1], "Y"), Game.int(args[from + 2], "Z"))
    }

    private fun blockId(state: class_2680): String = class_7923.BLOCK.getKey(state.block)?.toString() ?: "minecraft:air"

    /** A state as the game writes it: `id[property=value,...]`. */
    fun describe(state: class_2680): String {
        val props = state.values.entries.joinToString(",") { (p, v) -> "${p.name}=${valueName(v)}" }
        return blockId(state) + if (props.isEmpty()) "" else "[$props]"
    }

    private fun valueName(v: Any): String = if (v is class_2738) v.serializedName else v.toString().lowercase()

    // ---- Where the player stands ----

    /** Both copies of the player stand in front of the face and look at its centre. */
    private fun stand(pos: class_2338, face: class_2350) {
        val cx = pos.x + 0.5 + face.stepX * 0.5
        val cy = pos.y + 0.5 + face.stepY * 0.5
        val cz = pos.z + 0.5 + face.stepZ * 0.5
        val (x, y, z) = when (face) {
            class_2350.UP -> Triple(pos.x + 0.5, pos.y + 1.0, pos.z + 1.5)
            class_2350.DOWN -> Triple(pos.x + 0.5, pos.y - 3.0, pos.z + 1.5)
            else -> Triple(cx + face.stepX * 1.5, pos.y.toDouble(), cz + face.stepZ * 1.5)
        }
        for (p in listOf(Game.serverPlayer, Game.player)) {
            p.setPos(x, y, z)
            look(p, cx, cy, cz)
        }
    }

    private fun look(p: class_1297, tx: Double, ty: Double, tz: Double) {
        val dx = tx - p.x
        val dy = ty - (p.y + 1.62)
        val dz = tz - p.z
        val yaw = Math.toDegrees(Math.atan2(-dx, dz)).toFloat()
        val pitch = Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))).toFloat()
        p.setRot(yaw, pitch)
    }

    /** The face of the block turned towards the player (a side face unless the player is straight above or below). */
    private fun faceTowardsPlayer(pos: class_2338): class_2350 {
        val p = Game.serverPlayer
        val dx = p.x - (pos.x + 0.5)
        val dz = p.z - (pos.z + 0.5)
        if (Math.abs(dx) < 0.5 && Math.abs(dz) < 0.5) return if (p.y + 1.62 > pos.y + 0.5) class_2350.UP else class_2350.DOWN
        return if (Math.abs(dx) > Math.abs(dz)) (if (dx > 0) class_2350.EAST else class_2350.WEST)
        else (if (dz > 0) class_2350.SOUTH else class_2350.NORTH)
    }

    private fun aimAt(pos: class_2338): class_3965 {
        val face = faceTowardsPlayer(pos)
        if (!Game.serverPlayer.canInteractWithBlock(pos, 1.0)) stand(pos, face)
        else for (p in listOf(Game.serverPlayer, Game.player)) {
            look(p, pos.x + 0.5 + face.stepX * 0.5, pos.y + 0.5 + face.stepY * 0.5, pos.z + 0.5 + face.stepZ * 0.5)
        }
        return class_3965(face, pos)
    }

    // ---- Using a block, the way the game's client and server both do it ----

    /**
     * One hand's use on a block face, as the game's game modes run it on each side: the block takes the held stack
     * (unless the player sneaks with something in a hand), then the block alone for the main hand, then the item
     * on the block.
     */
    private fun useItemOn(player: class_1657, level: class_1937, hand: class_1268, hit: class_3965): class_1269 {
        val stack = player.getItemInHand(hand)
        val state = level.getBlockState(hit.blockPos)
        val holding = !player.mainHandItem.isEmpty || !player.offhandItem.isEmpty
        if (!(player.method_21823() && holding)) {
            val withItem = state.useItemOn(stack, level, player, hand, hit)
            if (withItem.consumesAction()) return if (withItem == class_9062.SUCCESS) class_1269.SUCCESS else class_1269.CONSUME
            if (withItem == class_9062.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == class_1268.MAIN_HAND) {
                val without = state.useWithoutItem(level, player, hit)
                if (without.consumesAction()) return without
            }
        }
        if (!stack.isEmpty && !player.method_7357().method_7904(stack.item)) return stack.item.method_7884(class_1838(player, hand, hit))
        return class_1269.PASS
    }

    /**
     * A right click on the block: each hand in turn, first on the client (which may open a screen), then on the
     * server; a hand whose block use passes uses its item in the air (unless the item cools down).
     */
    private fun interact(hit: class_3965) {
        for (hand in listOf(class_1268.MAIN_HAND, class_1268.OFF_HAND)) {
            val client = useItemOn(Game.player, Game.clientLevel, hand, hit)
            val server = useItemOn(Game.serverPlayer, Game.serverLevel, hand, hit)
            if (client.consumesAction() || client == class_1269.FAIL) {
                println("used ${hit.blockPos.x} ${hit.blockPos.y} ${hit.blockPos.z} face ${hit.direction.name.lowercase()} with ${hand.name.lowercase()}: ${server.name.lowercase()}")
                return
            }
            val held = Game.player.getItemInHand(hand)
            if (!held.isEmpty && !Game.player.method_7357().method_7904(held.item)) {
                val inAir = held.item.method_7836(Game.clientLevel, Game.player, hand)
                val serverInAir = Game.serverPlayer.getItemInHand(hand).let { if (it.isEmpty || Game.serverPlayer.method_7357().method_7904(it.item)) class_1269.PASS else it.item.method_7836(Game.serverLevel, Game.serverPlayer, hand) }
                if (inAir.consumesAction()) {
                    println("used ${Game.describe(Game.player.getItemInHand(hand))} in ${hand.name.lowercase()}: ${serverInAir.name.lowercase()}")
                    return
                }
            }
        }
        println("used ${hit.blockPos.x} ${hit.blockPos.y} ${hit.blockPos.z}: nothing happened")
    }

    private fun place(args: List<String>) {
        val usage = "place ID X Y Z FACE"
        val item = Game.lookup(class_7923.ITEM, args.getOrNull(0) ?: throw ActionError(usage), "item")
        val clicked = pos(args, usage, 1)
        val face = args.getOrNull(4)?.let { word -> class_2350.entries.firstOrNull { it.name.equals(word, true) } }
            ?: throw ActionError("FACE is up, down, north, south, east or west")
        if (item !is class_1747) throw ActionError("$item is not a block item")
        if (Game.serverLevel.getBlockState(clicked).block == class_2246.AIR) throw ActionError("nothing at ${clicked.x} ${clicked.y} ${clicked.z} to place against")
        val inv = Game.serverPlayer.inventory
        val held = Game.serverPlayer.mainHandItem
        if (held.item != item) {
            if (!held.isEmpty) throw ActionError("holding ${Game.describe(held)}: hold $item or an empty hand")
            inv.setItem(inv.selected, class_1799(item))
            Game.sync()
        }
        stand(clicked, face)
        val target = clicked.relative(face)
        interact(class_3965(face, clicked))
        val state = Game.serverLevel.getBlockState(target)
        if (state.block == item.block) println("placed ${describe(state)} at ${target.x} ${target.y} ${target.z}")
        else println("nothing placed at ${target.x} ${target.y} ${target.z}")
    }

    private fun use(args: List<String>) {
        val pos = pos(args, "use X Y Z")
        if (Game.serverLevel.getBlockState(pos).block == class_2246.AIR) throw ActionError("nothing at ${pos.x} ${pos.y} ${pos.z} to use")
        interact(aimAt(pos))
    }

    /** A left click that starts breaking the block: the block's attack on the client, then on the server. */
    private fun attack(pos: class_2338) {
        if (Game.serverLevel.getBlockState(pos).block == class_2246.AIR) throw ActionError("nothing at ${pos.x} ${pos.y} ${pos.z} to attack")
        aimAt(pos)
        reportDrops {
            Game.clientLevel.getBlockState(pos).attack(Game.clientLevel, pos, Game.player)
            Game.serverLevel.getBlockState(pos).attack(Game.serverLevel, pos, Game.serverPlayer)
        }
        println("attacked ${pos.x} ${pos.y} ${pos.z}")
    }

    /**
     * The player breaks the block (mined through): air takes its place, the block drops itself unless it needs a
     * tool (the stand-in has none), and whatever its removal drops.
     */
    private fun destroy(pos: class_2338) {
        val state = Game.serverLevel.getBlockState(pos)
        if (state.block == class_2246.AIR) throw ActionError("nothing at ${pos.x} ${pos.y} ${pos.z} to break")
        aimAt(pos)
        reportDrops {
            Game.serverLevel.removeBlock(pos, false)
            val item = state.block.asItem()
            if (!state.requiresCorrectToolForDrops() && !item.equals(net.minecraft.class_1802.AIR)) {
                Game.serverLevel.addFreshEntity(class_1542(Game.serverLevel, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, class_1799(item)))
            }
        }
        println("broke ${describe(state)} at ${pos.x} ${pos.y} ${pos.z}")
    }

    /** Runs the action, then prints each item entity it put in the server level. */
    private fun reportDrops(action: () -> Unit) {
        val before = Game.serverLevel.entities.toSet()
        action()
        for (e in Game.serverLevel.entities) {
            if (e in before || e !is class_1542) continue
            println("dropped ${Game.describe(e.item)} at ${Game.fmt(e.x)} ${Game.fmt(e.y)} ${Game.fmt(e.z)}")
        }
    }


    // ---- What the client sees ----

    private fun showBlock(pos: class_2338) {
        val state = Game.clientLevel.getBlockState(pos)
        println("block ${pos.x} ${pos.y} ${pos.z}: ${describe(state)}")
        val be = Game.clientLevel.getBlockEntity(pos) ?: return
        printTag("  ", be.saveWithoutMetadata(Game.clientLevel.registryAccess()))
    }

    private fun printTag(prefix: String, tag: class_2520) {
        for ((k, v) in flatten(tag)) println("$prefix$k: $v")
    }

    /** A tag as one `path: value` entry per value, nested names joined with dots, list items as `[i]`. */
    private fun flatten(tag: class_2520, path: String = "", into: MutableMap<String, String> = LinkedHashMap()): Map<String, String> {
        when (tag) {
            is class_2487 -> for ((k, v) in tag.values) {
                val key = if (path.isEmpty()) k else "$path.$k"
                if (v is class_2520) flatten(v, key, into) else into[key] = value(v)
            }
            is class_2499 -> {
                if (tag.isEmpty()) into[path] = "[]"
                tag.forEachIndexed { i, v -> flatten(v, "$path[$i]", into) }
            }
            else -> into[path] = tag.toString()
        }
        return into
    }

    private fun value(v: Any): String = when (v) {
        is String -> "\"$v\""
        is LongArray -> v.joinToString(",", "[", "]")
        else -> v.toString()
    }

    /**
     * The server's block changes reach the client: each updated position's state, then the block entity's update
     * packet (its update tag), which the client's block entity loads; a line per new state and per changed value.
     * The item cooldowns the server started reach the client player too.
     */
    fun sync() {
        val cooldowns = Game.serverPlayer.method_7357()
        for (c in cooldowns.started) Game.player.method_7357().method_7906(c.item, c.ticks)
        cooldowns.started.clear()
        Game.player.method_7357().started.clear()
        val server = Game.serverLevel
        val client = Game.clientLevel
        val updated = LinkedHashSet(server.blockUpdates)
        server.blockUpdates.clear()
        for (pos in updated) {
            val where = "block ${pos.x} ${pos.y} ${pos.z}"
            val state = server.getBlockState(pos)
            if (client.getBlockState(pos) != state) client.setBlock(pos, state, 0)
            if (sentStates.put(pos, state) != state) println("$where changed: ${describe(state)}")
            val packet = server.getBlockEntity(pos)?.getUpdatePacket() as? class_2622
            if (packet == null) {
                sentData.remove(pos)
                continue
            }
            client.getBlockEntity(packet.pos)?.loadWithComponents(TagValueInput.create(client.registryAccess(), packet.tag))
            val data = flatten(packet.tag)
            val before = sentData.put(pos, data) ?: continue
            for ((k, v) in data) if (before[k] != v) println("$where data $k: $v")
            for (k in before.keys) if (k !in data) println("$where data $k removed")
        }
        client.blockUpdates.clear()
    }

    /** The states and block-entity data last sent to the client, to print what changed. */
    private val sentStates = HashMap<class_2338, class_2680>()
    private val sentData = HashMap<class_2338, Map<String, String>>()

    // ---- Saving and loading ----

    private fun save() {
        val level = Game.serverLevel
        val world = class_2487()
        val blocks = class_2499()
        for ((pos, state) in level.changedBlocks()) {
            val b = class_2487()
            b.putInt("x", pos.x); b.putInt("y", pos.y); b.putInt("z", pos.z)
            b.putString("Name", blockId(state))
            val props = class_2487()
            for ((p, v) in state.values) props.putString(p.name, valueName(v))
            b.put("Properties", props)
            level.getBlockEntity(pos)?.let { b.put("BlockEntity", it.saveWithoutMetadata(level.registryAccess())) }
            blocks.add(b)
        }
        world.put("Blocks", blocks)
        world.putLong("DayTime", level.dayTime)
        world.put("Player", Game.serverPlayer.saveWithoutId(class_2487()))
        saved = world
        println("saved ${blocks.size} blocks, ${level.blockEntities().size} block entities, player ${Game.serverPlayer.id}")
    }

    /** A fresh world from the save: the server level and its player, then a client that joins it. */
    private fun load() {
        val world = saved ?: throw ActionError("nothing saved")
        val level = class_3218(Game.server)
        level.dayTime = world.getLong("DayTime").orElse(0L)
        val blocks = world.getList("Blocks").orElse(class_2499())
        for (entry in blocks) {
            val b = entry as class_2487
            val pos = class_2338(b.getInt("x").orElse(0), b.getInt("y").orElse(0), b.getInt("z").orElse(0))
            val name = b.getString("Name").orElse("minecraft:air").split(':', limit = 2)
            val block = class_7923.BLOCK.getValue(class_2960.fromNamespaceAndPath(name[0], name[1])) ?: class_2246.AIR
            var state = block.method_9564()
            val props = b.getCompound("Properties").orElse(class_2487())
            for (p in state.values.keys) props.getString(p.name).ifPresent { state = withValue(state, p, it) }
            level.setBlock(pos, state, 0)
            val data = b.getCompound("BlockEntity")
            if (data.isPresent) level.getBlockEntity(pos)?.loadWithComponents(TagValueInput.create(level.registryAccess(), data.get()))
        }
        level.blockUpdates.clear()
        val serverPlayer = class_3222(level)
        serverPlayer.load(world.getCompound("Player").orElse(class_2487()))
        level.players().add(serverPlayer)

        val clientLevel = class_638()
        clientLevel.dayTime = level.dayTime
        val player = class_746(clientLevel)
        player.setId(serverPlayer.id)
        player.setPos(serverPlayer.x, serverPlayer.y, serverPlayer.z)
        player.setRot(serverPlayer.yRot, serverPlayer.xRot)
        clientLevel.players().add(player)
        Game.serverLevel = level
        Game.serverPlayer = serverPlayer
        Game.clientLevel = clientLevel
        Game.player = player
        Game.minecraft.screen = null
        Game.minecraft.field_1724 = player
        Game.minecraft.level = clientLevel
        // The chunks reach the client: each block's state and its block entity's update tag.
        sentStates.clear()
        sentData.clear()
        for ((pos, state) in level.changedBlocks()) {
            clientLevel.setBlock(pos, state, 0)
            sentStates[pos] = state
            val be = level.getBlockEntity(pos) ?: continue
            val tag = be.getUpdateTag(level.registryAccess())
            clientLevel.getBlockEntity(pos)?.loadWithComponents(TagValueInput.create(clientLevel.registryAccess(), tag))
            sentData[pos] = flatten(tag)
        }
        clientLevel.blockUpdates.clear()
        NeoForge.EVENT_BUS.post(EntityJoinLevelEvent(serverPlayer))
        NeoForge.EVENT_BUS.post(EntityJoinLevelEvent(player))
        NeoForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(serverPlayer))
        println("loaded ${blocks.size} blocks, ${level.blockEntities().size} block entities, player ${serverPlayer.id} logged in")
    }

    @Suppress("UNCHECKED_CAST")
    private fun withValue(state: class_2680, property: Property<*>, name: String): class_2680 {
        val p = property as Property<Comparable<Any>>
        val value = p.possibleValues.firstOrNull { valueName(it) == name } ?: return state
        return state.method_11657(p, value)
    }
}
