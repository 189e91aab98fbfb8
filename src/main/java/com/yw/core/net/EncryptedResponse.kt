package com.yw.core.net

/**
 * The server's reply: a result code, its message and the (possibly encrypted) data.
 */
class EncryptedResponse(
    val code: String? = null,
    val msg: String? = null,
    val data: String = ""
)
