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
         * @param decryKey 解密 key
         * @param isAse    是否是ase
         * @return data 解密后的 response 真实字符串
         */
        fun parseResponse(response: String, decryKey: String?, isAse: Boolean): String? {
            LogUtils.info(StringDecoder.decode("", "") + response)
            val responsef = JsonUtils.fromJson(response, EncryptedResponse::class.java)
                ?: throw Throwable(StringDecoder.decode("", ""))
            if (StringDecoder.decode("", "") != responsef.code) {
                throw Throwable(StringDecoder.decode("", "") + responsef.code + StringDecoder.decode("", "") + responsef.msg)
            }
            //假如是加密的情况 先取出 data 然后进行解密 最余是返回的 data
            return if (!TextUtils.isEmpty(responsef.data)) {
                if (isAse) {
                    getRc4DecryData(responsef.data, decryKey)
                } else {
                    getAseDecryData(responsef.data, decryKey)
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
            val responsef = JsonUtils.fromJson(response, EncryptedResponse::class.java)
                ?: throw Throwable(StringDecoder.decode("", ""))
            if (StringDecoder.decode("", "") != responsef.code) {
                throw Throwable(StringDecoder.decode("", "") + responsef.code + StringDecoder.decode("", "") + responsef.msg)
            }
            return if (!TextUtils.isEmpty(responsef.data)) {
                responsef.data
            } else {
                ""
            }
        }

        /**
         * 用 Rc4Codec 解密 data，data 或 key 为空时返回 null
         */
        fun getAseDecryData(encryptData: String?, encryptKey: String?): String? {
            if (TextUtils.isEmpty(encryptData) || TextUtils.isEmpty(encryptKey)) {
                return null
            }
            return Rc4Codec.decryptFromHex(encryptData, encryptKey)
        }

        /**
         * 用 AesCipher 解密 data，data 为空时返回 null
         */
        fun getRc4DecryData(encryptData: String?, encryptKey: String?): String? {
            return if (TextUtils.isEmpty(encryptData)) {
                null
            } else {
                AesCipher.decrypt(encryptData, encryptKey)
            }
        }
    }



}
