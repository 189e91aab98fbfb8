package com.yw.core.net

import android.text.TextUtils
import com.yw.core.json.JsonUtils
import com.app.core.utils.AesCipher
import com.app.core.utils.LogUtils
import com.app.core.utils.Rc4Codec
import com.hz.sdk.core.StringDecoder

/**
 * 网络请求工具类封装
 */
open class HttpBase {

    companion object {
        @JvmField
        val DEF_CHARSET = StringDecoder.decode("", "")
        const val DEF_CONN_TIMEOUT = 30000
        @JvmField
        val USER_AGENT_VALUE = StringDecoder.decode("", "")

        /**
         * 解析自定义 response 返回值,得到 data 解密后的 response 真实字符串
         *
         * @param response 接口返回值
         * @param decryptKey 解密 key
         * @param isAes    是否是 AES
         * @return data 解密后的 response 真实字符串
         */
        fun parseResponse(response: String, decryptKey: String?, isAes: Boolean): String? {
            LogUtils.info(StringDecoder.decode("", "") + response)
            val encryptedResponse = JsonUtils.fromJson(response, EncryptedResponse::class.java)
                ?: throw Throwable(StringDecoder.decode("", ""))
            if (StringDecoder.decode("", "") != encryptedResponse.code) {
                throw Throwable(StringDecoder.decode("", "") + encryptedResponse.code + StringDecoder.decode("", "") + encryptedResponse.msg)
            }
            //假如是加密的情况 先取出 data 然后进行解密 最余是返回的 data
            return if (!TextUtils.isEmpty(encryptedResponse.data)) {
                if (isAes) {
                    getAesDecryptData(encryptedResponse.data, decryptKey)
                } else {
                    getRc4DecryptData(encryptedResponse.data, decryptKey)
                }
            } else {
                ""
            }
        }

        /**
         * 解析自定义 response 返回值,得到 data 解密后的 response 真实字符串
         *
         * @param response 接口返回值
         * @return data 解密后的 response 真实字符串
         */
        @JvmStatic
        fun parseResponse(response: String): String {
            LogUtils.info(StringDecoder.decode("", "") + response)
            val encryptedResponse = JsonUtils.fromJson(response, EncryptedResponse::class.java)
                ?: throw Throwable(StringDecoder.decode("", ""))
            if (StringDecoder.decode("", "") != encryptedResponse.code) {
                throw Throwable(StringDecoder.decode("", "") + encryptedResponse.code + StringDecoder.decode("", "") + encryptedResponse.msg)
            }
            return if (!TextUtils.isEmpty(encryptedResponse.data)) {
                encryptedResponse.data
            } else {
                ""
            }
        }

        /**
         * 用 Rc4Codec 解密 data，data 或 key 为空时返回 null
         */
        fun getRc4DecryptData(encryptData: String?, encryptKey: String?): String? {
            if (TextUtils.isEmpty(encryptData) || TextUtils.isEmpty(encryptKey)) {
                return null
            }
            return Rc4Codec.decryptFromHex(encryptData, encryptKey)
        }

        /**
         * 用 AesCipher 解密 data，data 为空时返回 null
         */
        fun getAesDecryptData(encryptData: String?, encryptKey: String?): String? {
            return if (TextUtils.isEmpty(encryptData)) {
                null
            } else {
                AesCipher.decrypt(encryptData, encryptKey)
            }
        }
    }



}
