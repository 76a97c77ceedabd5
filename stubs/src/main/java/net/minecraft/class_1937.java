// Stand-in for the game's net.minecraft.world.level.Level (intermediary class_1937): holds block states and block
// entities in maps, its players, the time of day, and records the sounds played and the block updates sent. The world
// is flat: stone fills every position below y 64 that nothing else was put in.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1920 {
    public final boolean field_9236;
    public final boolean isClientSide;
    public final class_5819 field_9229 = new class_5819();

    /** Ticks of the overworld clock (the time of day). */
    public long dayTime;

    protected final Map<class_2338, class_2680> blockStates = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1657> players = new ArrayList<>();

    /** A sound played in this level. */
    public record PlayedSound(double x, double y, double z, class_3414 sound, class_3419 source,
                              float volume, float pitch) {
    }

    public final List<PlayedSound> playedSounds = new ArrayList<>();

    /** Positions whose state or block entity was announced to the clients, in order. */
    public final List<class_2338> blockUpdates = new ArrayList<>();

    protected class_1937(boolean isClientSide) {
        this.field_9236 = isClientSide;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    /** The server running this level; none on the client side. */
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    public boolean method_8608() { return isClientSide(); }

    /** The stand-in level has no chunks to load: every position is loaded. */
    public boolean isLoaded(class_2338 pos) { return true; }

    @Override
    public class_2680 getBlockState(class_2338 pos) {
        class_2680 state = blockStates.get(pos);
        if (state != null) return state;
        return (pos.getY() < GROUND_TOP ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    /** The first position above the stone ground. */
    public static final int GROUND_TOP = 64;

    /** The states put into the level (the ground below y 64 counts only where it was changed). */
    public Map<class_2338, class_2680> changedBlocks() { return java.util.Collections.unmodifiableMap(blockStates); }

    public Map<class_2338, class_2586> blockEntities() { return java.util.Collections.unmodifiableMap(blockEntities); }

    @Override
    public class_2586 getBlockEntity(class_2338 pos) { return blockEntities.get(pos); }

    /**
     * Stores the state (flag 2: tell the clients). When the block changes, the old block's onRemove runs (on the server)
     * and its block entity goes; a block that is an EntityBlock gets a new block entity.
     */
    public boolean setBlock(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.getBlock() == class_2246.AIR && pos.getY() >= GROUND_TOP) blockStates.remove(pos); else blockStates.put(pos, state);
        if (old.getBlock() != class_2246.AIR && !isClientSide) old.getBlock().method_9536(old, this, pos, state, false);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof class_2343 entityBlock) {
                class_2586 be = entityBlock.method_10123(pos, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(pos, be);
                }
            }
        } else {
            class_2586 be = blockEntities.get(pos);
            if (be != null) be.setBlockState(state);
        }
        if ((flags & 2) != 0) blockUpdates.add(pos);
        return true;
    }

    /** Runs the ticker each block entity's block hands out for this side. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(be.getBlockPos()) != be) continue;
            class_2680 state = be.getBlockState();
            if (!(state.getBlock() instanceof class_2343 entityBlock)) continue;
            class_5558 ticker = entityBlock.method_31645(this, state, (class_2591) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    /** Puts air where the block was. */
    public boolean removeBlock(class_2338 pos, boolean isMoving) {
        return setBlock(pos, class_2246.AIR.method_9564(), 3);
    }

    public void sendBlockUpdated(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        blockUpdates.add(pos);
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        sendBlockUpdated(pos, oldState, newState, flags);
    }

    /** Comparators read a block's output signal; the stand-in has no comparators, so there is no one to tell. */
    public void method_8455(class_2338 pos, class_2248 block) {
    }

    public void playSound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source,
                          float volume, float pitch) {
        playedSounds.add(new PlayedSound(x, y, z, sound, source, volume, pitch));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source,
                             float volume, float pitch) {
        playSound(except, x, y, z, sound, source, volume, pitch);
    }

    /** Plays the sound at the centre of the block. */
    public void playSound(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        playSound(except, pos, sound, source, volume, pitch);
    }

    public long method_8532() { return dayTime; }

    public long getOverworldClockTime() { return dayTime; }

    public List<class_1657> players() { return players; }

    private final class_5455 registryAccess = new class_5455() {};

    public class_5455 registryAccess() { return registryAccess; }

    /** Entities other than the players (dropped items), in the order they joined. */
    public final List<class_1297> entities = new ArrayList<>();

    public boolean addFreshEntity(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    /** A player or another entity that joined, by id. */
    public class_1297 getEntity(int id) {
        for (class_1657 player : players) {
            if (player.getId() == id) return player;
        }
        for (class_1297 entity : entities) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }
}
