/*
 * Encrypts a string with DES in ECB mode using a fixed key and returns Base64 text.
 */
package com.welsalia.common.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object EncryptUtils {
    private const val DES_KEY = "k7Qm2xWe"

    /** DES/ECB/PKCS5 with DES_KEY, as Base64 (no line breaks). */
    fun desEncrypt(data: String): String {
        // DESKeySpec uses the first 8 bytes of the key string's UTF-8 bytes.
        val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(DES_KEY.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // PKCS5 padding makes the output a multiple of 8 bytes: 5 input bytes give 8 bytes, which
        // become 12 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }
}
