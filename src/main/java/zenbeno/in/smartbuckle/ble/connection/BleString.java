/*
 * Supplies the packet size and the arithmetic the buckle's packets need. Bytes that are already
 * unsigned ints are combined into counts or durations, and the trailing checksum is checked the
 * same way BleSend.write computes it.
 */
package zenbeno.in.smartbuckle.ble.connection;

import java.util.ArrayList;

/**
 * Helpers for the buckle's packets, whose bytes arrive as unsigned ints.
 */
public class BleString {
    public static final int PACKET_SIZE = 20;

    public static char Integer2Ascii(int value) {
        // A plain cast, so 65 gives 'A'.
        return (char) value;
    }

    /**
     * Two bytes to one count, high byte first: 0x01, 0x2C gives 300.
     */
    public static int shift(int high, int low) {
        // Both arguments must be 0 to 255; a larger low byte would overlap the high byte's bits.
        return (high << 8) | low;
    }

    /**
     * A duration sent as minutes and seconds, in seconds: 9, 30 gives 570.
     */
    public static int duration(int minutes, int seconds) {
        return minutes * 60 + seconds;
    }

    /**
     * The last byte of a 20-byte packet is the low byte of the sum of the 19 before it.
     */
    public static boolean isChecksumValid(ArrayList<Integer> data) {
        // A null or short packet counts as invalid instead of throwing.
        if (data == null || data.size() < PACKET_SIZE) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < PACKET_SIZE - 1; i++) {
            sum += data.get(i);
        }
        // Masking the sum keeps only its low byte, as BleSend.write does when it builds a packet.
        return (sum & 0xFF) == data.get(PACKET_SIZE - 1);
    }
}
