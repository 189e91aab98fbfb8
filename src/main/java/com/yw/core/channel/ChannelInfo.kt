/*
 * Each getter reads one fixed manifest meta-data key through AppUtils.getMetaData. A missing key,
 * missing meta-data or null context therefore comes back as an empty string rather than an error.
 */
package com.yw.core.channel

import android.content.Context
import com.app.core.utils.AppUtils

/**
 * Channel data that the embedding app carries in its manifest meta-data.
 */
object ChannelInfo {
    @JvmStatic
    fun getChannelId(context: Context?): String = AppUtils.getMetaData(context, "channel_id")

    @JvmStatic
    fun getCplMark(context: Context?): String = AppUtils.getMetaData(context, "cpl_mark")

    @JvmStatic
    fun getMediaId(context: Context?): String = AppUtils.getMetaData(context, "media_id")

    @JvmStatic
    fun getInviteCode(context: Context?): String = AppUtils.getMetaData(context, "invite_code")
}
