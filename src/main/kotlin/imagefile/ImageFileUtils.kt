/*
 * Finds image dimensions from a file's first bytes. Two signature bytes pick the format, then a
 * fixed offset or a segment walk finds the size.
 */
package imagefile

import java.io.DataInputStream
import java.io.File
import java.io.IOException

object ImageFileUtils {
    /** Width and height from a PNG, GIF or JPEG header; (0, 0) when the file is none of these. */
    fun getImageSize(file: File): Pair<Long, Long> =
        try {
            DataInputStream(file.inputStream().buffered()).use { readSize(it) }
        } catch (e: IOException) {
            // Read errors, such as an early end of file, also give (0, 0).
            null
        } ?: Pair(0L, 0L)

    private fun readSize(input: DataInputStream): Pair<Long, Long>? {
        val first = input.readUnsignedByte()
        val second = input.readUnsignedByte()
        if (first == 0x89 && second == 'P'.code) {
            // Bytes 16 to 23 of a PNG hold width and height as big-endian 32-bit values; the mask
            // keeps them unsigned.
            input.skipBytes(14)
            return Pair(input.readInt().toLong() and 0xffffffffL, input.readInt().toLong() and 0xffffffffL)
        }
        if (first == 'G'.code && second == 'I'.code) {
            // GIF width and height start at byte 6 and are little-endian, so the bytes 0x40 0x01
            // give 320.
            input.skipBytes(4)
            val width = input.readUnsignedByte() or (input.readUnsignedByte() shl 8)
            return Pair(width.toLong(), (input.readUnsignedByte() or (input.readUnsignedByte() shl 8)).toLong())
        }
        if (first != 0xFF || second != 0xD8) {
            return null
        }
        while (input.readUnsignedByte() == 0xFF) {
            var marker = input.readUnsignedByte()
            while (marker == 0xFF) {
                marker = input.readUnsignedByte()
            }
            // The length counts its own two bytes, hence skipping length - 2 to reach the next
            // segment.
            val length = input.readUnsignedShort()
            // In these frame segments a one-byte precision comes first, then height, then width.
            if (marker in 0xC0..0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                input.readUnsignedByte()
                val height = input.readUnsignedShort()
                return Pair(input.readUnsignedShort().toLong(), height.toLong())
            }
            input.skipBytes(length - 2)
        }
        return null
    }
}
