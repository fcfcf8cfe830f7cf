/*
 * Reads an input stream to its end, feeds each chunk into a MessageDigest whose algorithm name is
 * built at run time, and returns the digest as a string formatted one byte at a time. The
 * algorithm name and the per-byte format pattern are each rebuilt by masking decoded code points
 * with keys drawn from the seed sources. A missing algorithm yields null, while read errors
 * propagate as IOException.
 */
package app.keyboard

import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object StreamDigest {
    @JvmStatic
    @Throws(IOException::class)
    fun digestHex(stream: InputStream): String? {
        val key = (MersenneTwister.nextInt() xor 0x4128).toShort()
        val algorithmChars = IntArray("".length)
        val reader = CodePointIterator("")
        var count = 0
        // Decodes the obfuscated literal one code point at a time.
        while (reader.hasNext()) {
            val codePoint = reader.next()
            val codec = CharCodec.forCodePoint(codePoint)
            val value = codec.decode(codePoint)
            // Mixing the position into the mask means the same code point yields different
            // characters at different positions.
            val mask = key.toInt() xor count
            algorithmChars[count] = codec.encode(mask + value)
            count++
        }
        val algorithm = String(algorithmChars, 0, count)

        val digest = try {
            MessageDigest.getInstance(algorithm)
        } catch (ex: NoSuchAlgorithmException) {
            // The stream is left unread when no provider exists for the built name.
            return null
        }
        val buffer = ByteArray(8192)
        while (true) {
            val read = stream.read(buffer)
            // End of stream gives -1, and this check also stops on a zero-length read.
            if (read <= 0)
                break
            // Only the bytes filled by this read are hashed, because the buffer still holds stale
            // data from earlier reads.
            digest.update(buffer, 0, read)
        }
        val hashBytes = digest.digest()
        val builder = StringBuilder()
        var index = 0
        while (index < hashBytes.size) {
            // Key and step are fetched again for every hash byte, so the pattern is rebuilt on
            // each pass.
            val formatKey = (SeedProvider.getSeed() xor 0x7859).toShort()
            val formatStep = (SeedProvider.getSeed() xor 0x6ee).toShort()
            val formatChars = IntArray("".length)
            val formatReader = CodePointIterator("")
            var length = 0
            // Decodes the obfuscated format pattern for this byte.
            while (formatReader.hasNext()) {
                val codePoint = formatReader.next()
                val codec = CharCodec.forCodePoint(codePoint)
                val value = codec.decode(codePoint)
                val shorts = ShortTable.table
                val salt = shorts[length % shorts.size]
                val offset = length * formatStep
                formatChars[length] = codec.encode(value - (salt.toInt() xor (offset + formatKey)))
                length++
            }
            // Each digest byte is formatted on its own and appended in order.
            builder.append(String.format(String(formatChars, 0, length), hashBytes[index]))
            index++
        }
        return builder.toString()
    }
}
