/*
 * Pins the byte and text helpers to fixed inputs. RC4 is checked against a known vector and a
 * round trip. The test also covers Base64, hex, binary and char round trips, dp-to-px conversion
 * at a fixed density, and the UUID and MD5 helpers.
 */
package com.app.core.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CodecTest {
    /**
     * Five bytes that cover zero, the largest positive byte, and the negative values 0x80 and
     * 0xff. Hex and char conversions must not sign-extend the negative values.
     */
    private val bytes = byteArrayOf(0x00, 0x1f, 0x7f, 0x80.toByte(), 0xff.toByte())

    @Test
    fun rc4MatchesTheKnownVectorAndRoundTrips() {
        // Nine plaintext bytes give nine cipher bytes, which is 18 hex digits, since RC4 keeps the
        // length unchanged.
        assertEquals("bbf316e8d940af0ad3", Rc4Codec.encryptToHex("Plaintext", "Key", null))
        val secret = Rc4Codec.encryptToBytes("round trip", "secret", "UTF-8")
        assertNotEquals("round trip", String(secret))
        assertEquals("round trip", Rc4Codec.decryptToString(secret, "secret"))
        // A null text or a null key yields null rather than an exception, whether encrypting,
        // decrypting bytes or decrypting hex.
        assertNull(Rc4Codec.encryptToBytes(null, "k", null))
        assertNull(Rc4Codec.decryptToString(secret, null))
        assertNull(Rc4Codec.decryptFromHex("00", null))
    }

    @Test
    fun aesBase64RoundTrips() {
        assertArrayEquals(bytes, AesCipher.decodeBase64(AesCipher.encodeBase64(bytes)))
    }

    @Test
    fun byteUtilsConvertHexBinaryAndChars() {
        // Hex comes out two digits per byte, in upper or lower case as asked, and parsing accepts
        // mixed case. An empty string gives an empty array, and a non-hex digit throws
        // IllegalArgumentException.
        assertEquals("001F7F80FF", ByteUtils.bytesToUpperHex(bytes))
        assertEquals("001f7f80ff", ByteUtils.bytesToHexString(bytes, false))
        assertEquals("", ByteUtils.bytesToHexString(ByteArray(0), true))
        assertArrayEquals(bytes, ByteUtils.hexToBytes("001f7F80ff"))
        assertArrayEquals(ByteArray(0), ByteUtils.hexToBytes(""))
        assertEquals(IllegalArgumentException::class.java, runCatching { ByteUtils.hexToBytes("0G") }.exceptionOrNull()?.javaClass)

        // Each byte becomes eight binary digits, most significant first: 1 is 00000001 and 0x1f is
        // 00011111.
        assertEquals("0000000100011111", ByteUtils.bytesToBinaryString(byteArrayOf(1, 0x1f)))
        assertArrayEquals(byteArrayOf(1, 0x1f), ByteUtils.binaryStringToBytes("0000000100011111"))
        assertArrayEquals(bytes, ByteUtils.charsToBytes(ByteUtils.bytesToChars(bytes)))
        // An empty array gives null rather than an empty char array.
        assertNull(ByteUtils.bytesToChars(ByteArray(0)))
        assertEquals(255, ByteUtils.hexToInt(ByteUtils.intToHex(255)))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpAndPxFollowTheScreenDensity() {
        val app = RuntimeEnvironment.getApplication()
        // xhdpi has density 2, so 10 dp is 20 px and 20 px is 10 dp.
        assertEquals(20, ByteUtils.dpToPx(app, 10f))
        assertEquals(10, ByteUtils.pxToDp(app, 20f))
    }

    @Test
    fun uuidsFromTheSameTextMatchAndRandomOnesDiffer() {
        assertEquals(UuidUtils.md5("device"), UuidUtils.md5("device"))
        assertNotEquals(UuidUtils.md5("device"), UuidUtils.md5("other"))
        // Empty text is expected to throw NullPointerException, and two random UUIDs must differ.
        assertEquals(NullPointerException::class.java, runCatching { UuidUtils.md5("") }.exceptionOrNull()?.javaClass)
        assertNotEquals(UuidUtils.generateUuid(), UuidUtils.generateUuid())
    }
}
