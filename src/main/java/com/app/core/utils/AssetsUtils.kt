/*
 * Reads text files bundled in the app's assets root: getDataFromAsset confirms the file through
 * isAssetsFileExists, then reads it whole, returning an empty string when it is absent.
 */
package com.app.core.utils

import android.content.Context
import com.hz.sdk.core.StringDecoder
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetsUtils {
    /**
     *
     * 获取assets目录下文件状态信息
     *
     * @param context  上下文实例
     * @param filename 文件名称
     * @return 文件是否存在
     *
     */
    fun isAssetsFileExists(context: Context, filename: String): Boolean {
        try {
            val fileNames = context.assets.list("")
            if (null != fileNames && fileNames.isNotEmpty()) {
                for (fileName in fileNames) {
                    // Only the requested name is trimmed, so " notes.txt" matches an asset
                    // "notes.txt"; files in subfolders are not found because only the root is
                    // listed.
                    if (fileName == filename.trim()) {
                        return true
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return false
    }

    fun getDataFromAsset(context: Context, fileName: String): String {
        //检查文件是否存在
        if (!isAssetsFileExists(context, fileName)) {
            LogUtils.trace(fileName + StringDecoder.decode("", ""))
            return ""
        }
        val reader: BufferedReader
        val data = StringBuilder()
        var line: String?
        try {
            reader = BufferedReader(InputStreamReader(context.assets.open(fileName)))
            reader.use {
                // readLine drops line endings and nothing is added between lines, so a file "a\nb"
                // yields "ab".
                while (reader.readLine().also { line = it } != null) {
                    data.append(line)
                }
            }
        } catch (e: Throwable) {
            LogUtils.wtf(StringDecoder.decode("", ""), e)
        }
        return data.toString()
    }
}
