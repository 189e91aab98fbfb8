/*
 * Sends an HTTP GET request and returns the whole response body as text. doGet opens and
 * configures the connection, turns any status other than 200 into an IOException, then passes a
 * buffered body stream to inputStreamToString, which gathers it in memory and decodes it with a
 * charset named through StringDecoder.
 */
package com.yw.core.net

import android.text.TextUtils
import com.app.core.utils.StreamUtils
import com.hz.sdk.core.StringDecoder
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * 请求方式工具类封装
 */
object HttpGet {

    /**
     * 发送 GET 请求，返回响应文字
     *
     * @param urlAddress 请求的 URL 地址
     * @param userAgent  请求的客户端代理标识
     * @return 响应文字
     */
    @JvmOverloads
    @Throws(IOException::class)
    fun doGet(urlAddress: String?, userAgent: String? = null): String {

        val requestURL = URL(urlAddress)
        val connection = requestURL.openConnection() as HttpURLConnection
        connection.requestMethod = StringDecoder.decode("", "")
        // When userAgent is null or empty, a decoded default value is sent instead.
        connection.setRequestProperty(
            StringDecoder.decode("", ""),
            if (TextUtils.isEmpty(userAgent)) StringDecoder.decode("", "") else userAgent
        )
        connection.useCaches = false
        // A 3xx reply is not followed, so it reaches the status check and fails there.
        connection.instanceFollowRedirects = false
        connection.readTimeout = 20000
        connection.connectTimeout = 20000
        connection.connect()
        var inputStream: BufferedInputStream? = null
        try {
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException(StringDecoder.decode("", "") + code)
            }
            inputStream = BufferedInputStream(connection.inputStream)
            return inputStreamToString(inputStream)
        } finally {
            // Runs on success and failure alike; inputStream is still null when the status check
            // throws.
            StreamUtils.closeAll(inputStream)
        }
    }

    /**
     * 把流的内容转换成字符串文本
     *
     * @param inputStream 输入流
     * @return 读到的字符串文本
     * @throws IOException IO异常
     */
    @Throws(IOException::class)
    private fun inputStreamToString(inputStream: InputStream): String {
        val bytes = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var readLength: Int
        // A 2500-byte body arrives as reads of up to 1024, 1024 and 452 bytes; only readLength
        // bytes are copied each time.
        while (inputStream.read(buffer).also { readLength = it } != -1) {
            bytes.write(buffer, 0, readLength)
        }
        // Decoding once over all bytes keeps multi-byte characters split across reads intact.
        return bytes.toByteArray().toString(Charset.forName(StringDecoder.decode("", "")))
    }
}
