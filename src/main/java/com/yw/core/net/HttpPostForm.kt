/*
 * Sends a map of fields as a multipart form body over an HttpURLConnection and hands the response
 * text to a callback. doPost rejects an empty map, configures and opens the connection, lets
 * addFormField write the body, requires status 200, reads the reply and passes it through
 * parseResponse from HttpBase with the decrypt key. Any failure is rethrown as a new Throwable
 * with the original as its cause, and the finally block releases streams and the connection on
 * every path.
 */
package com.yw.core.net

import com.app.core.utils.LogUtils
import com.app.core.utils.StreamUtils
import com.hz.sdk.core.StringDecoder
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import org.json.JSONObject

/**
 * Stateless singleton: every call keeps its connection, streams and buffers in locals.
 */
object HttpPostForm : HttpBase() {
    /**
     * Builds the whole body in one StringBuilder and writes it in a single call, so nothing
     * reaches the stream until all parts are assembled.
     */
    private fun addFormField(
        boundary: String,
        strMap: Map<String?, Any?>,
        output: DataOutputStream
    ) {
        val stringBuilder = StringBuilder()
        for (strKey in strMap.keys) {
            // Each key gets one part: a decoded prefix, the boundary, a header line carrying the
            // key, a blank line, then the value.
            stringBuilder.append(StringDecoder.decode("C0BC6A0D7774E3533424EB715EBEBB36D1F2A331C5B852003E2282AD2AA0DAA7", "9ccc7725")).append(boundary).append("\r\n").append(StringDecoder.decode("E5F0BCBE2FE2BED0A39AB8299A30F31097C9BF7DDD9A86D1BB15F60D36C918886756077263B4C4C5", "9ccc7725"))
                .append(strKey)
                .append(StringDecoder.decode("AC99C14529435ECEAE24B6C14EA1EBA3", "9ccc7725")).append("\r\n").append("\r\n").append(strMap[strKey]).append("\r\n")
        }
        stringBuilder.append("\r\n")
        // The closing delimiter reuses the same boundary, so it must match the one sent in the
        // request header.
        val contentBody = stringBuilder.append(StringDecoder.decode("C0BC6A0D7774E3533424EB715EBEBB36110D7A7DA865A0DCC9BF351AA69060D4", "9ccc7725")).append(boundary).append(StringDecoder.decode("C0BC6A0D7774E3533424EB715EBEBB36F72A1A5E9BC6E95A", "9ccc7725")).append("\r\n").toString()
        output.writeBytes(contentBody)
        // Flushing pushes the body out before doPost asks for the response code.
        output.flush()
    }

    @Throws(Throwable::class)
    fun doPost(
        strUrl: String,
        decryptKey: String?,
        strMap: Map<String?, Any?>?,
        callBack: HttpCallBack?
    ) {
        //参数为空
        if (strMap == null || strMap.isEmpty()) {
            // A null or empty map fails here, before any connection is opened or anything is
            // logged.
            throw Throwable(StringDecoder.decode("108633395305B78D0FC2AE03A810B2821ABC3F4E450C3F8CE80E0C6C2FF6AC326FE58417E93CB5B5", "9ccc7725"))
        }

        //调试日志地址参数
        LogUtils.info(StringDecoder.decode("08E29375A8726B8D99DB6587A6474043", "9ccc7725")+strUrl+StringDecoder.decode("07C07508329A8FCD7B2440FB967BB2CE", "9ccc7725")+JSONObject(strMap))

        val boundary = UUID.randomUUID().toString() //提交HTTP-multipart标识使用
        val strBuffer = StringBuilder() // 保存返回的数据
        var urlCon: HttpURLConnection? = null //HTTP连接
        var reader: BufferedReader? = null //HTTP回传
        var output: DataOutputStream? = null //HTTP提交
        var inputStream: InputStream? = null //HTTP返回流(需要先连接获取)
        try {
            //建立HTTP连接
            val url = URL(strUrl)
            urlCon = url.openConnection() as HttpURLConnection

            //设置连接参数
            urlCon.requestMethod = StringDecoder.decode("AF0EB565695F3099", "9ccc7725")
            urlCon.doInput = true
            urlCon.doOutput = true
            urlCon.setRequestProperty(StringDecoder.decode("AB187AB4149BA62EB1ACB7EF00E1080B45A96FFF7594FAFC", "9ccc7725"), StringDecoder.decode("63676EC0573B7A3E63AC4505FB8E95C120055E2B461EE67F", "9ccc7725"))
            urlCon.setRequestProperty(StringDecoder.decode("D2E01413D9512934B6A7291F7307A652", "9ccc7725"), StringDecoder.decode("D2112206FC5117F1", "9ccc7725"))
            urlCon.setRequestProperty(StringDecoder.decode("D45DA3EB3CC653A9CE612C1D0BF0DE5D", "9ccc7725"), StringDecoder.decode("7DEA940EBF5BF7201E0C9EC7D97481BFE5479F839BFC82D7E7DBE968AE87BB72", "9ccc7725"))
            urlCon.setRequestProperty(StringDecoder.decode("95FEE810D0FCF1B8411B572D50F9D411", "9ccc7725"), StringDecoder.decode("E62BC2187661B81A4B27ED2CA80364F3", "9ccc7725") + boundary)
            urlCon.useCaches = false
            urlCon.connectTimeout = DEF_CONN_TIMEOUT
            // Redirects are not followed, so a 3xx reply fails the 200 check below.
            urlCon.instanceFollowRedirects = false

            //HTTP连接
            urlCon.connect()

            //发送POST请求
            output = DataOutputStream(urlCon.outputStream)
            addFormField(boundary, strMap, output) //发送内容信息

            //检查返回响应
            if (urlCon.responseCode != HttpURLConnection.HTTP_OK) {
                throw Throwable(StringDecoder.decode("F7A605EC5E7A10AE04CDFB5AAFFEC3EC766126ED0948AFB110A6C4F0B6BCFE66DE5E3139DF6DD3F5", "9ccc7725") + urlCon.responseCode)
            }

            //开启读取
            inputStream = urlCon.inputStream

            reader = BufferedReader(
                InputStreamReader(
                    inputStream,
                    StringDecoder.decode("EC18ED8A8FAB6204", "9ccc7725")
                )
            ) //设置指定编码
            var line: String? = null
            // readLine strips line endings, so the collected text is the response lines joined
            // with no separators.
            while ((reader.readLine().also { line = it }) != null) {
                strBuffer.append(line) //保存返回的数据
            }

            //回调函数
            if (callBack != null) {
                // A null result from parseResponse is passed on as an empty string, so the
                // callback never sees null.
                val backResult: String = parseResponse(strBuffer.toString(), decryptKey, false) ?: ""
                callBack.onSuccess(backResult)
            }
        } catch (e: Throwable) {
            // Exceptions thrown by the callback itself also land here and get the same fixed
            // message.
            val strMsg = StringDecoder.decode("3A36BE877F048F189E74E64F073D6D25D0A85720BFCF37D7A0C8BF6B3873EB7BB0DF83A807903040E60F", "9ccc7725")
            throw Throwable(strMsg, e)
        } finally {
            // Runs on success and failure alike, after the catch has built its wrapper.
            StreamUtils.closeAll(reader, output, inputStream)
            urlCon?.disconnect()
        }
    }
}
