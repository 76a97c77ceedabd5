// Stand-in for the game's net.minecraft.network.FriendlyByteBuf (intermediary class_2540): a growable byte buffer written and read in order.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    private int take() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past the end of the buffer (" + writerIndex + " bytes)");
        return bytes[readerIndex++] & 0xFF;
    }

    public class_2540 writeByte(int value) {
        put(value);
        return this;
    }

    public byte readByte() {
        return (byte) take();
    }

    public class_2540 writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return take() != 0;
    }

    public class_2540 writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) put(value >>> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = (value << 8) | take();
        return value;
    }

    public class_2540 writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        long high = readInt();
        return (high << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public class_2540 writeUtf(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        // A four-byte length here; the game writes a VarInt length and caps strings at 32767
        // characters.
        writeInt(utf8.length);
        for (byte b : utf8) put(b);
        return this;
    }

    public String readUtf() {
        byte[] utf8 = new byte[readInt()];
        for (int i = 0; i < utf8.length; i++) utf8[i] = (byte) take();
        return new String(utf8, StandardCharsets.UTF_8);
    }

    public class_2540 writeBlockPos(class_2338 pos) {
        // Three ints here; the game packs the position into one long.
        writeInt(pos.getX());
        writeInt(pos.getY());
        return writeInt(pos.getZ());
    }

    public class_2338 readBlockPos() {
        return new class_2338(readInt(), readInt(), readInt());
    }
}
