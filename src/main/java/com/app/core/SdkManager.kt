/*
 * Holds the SDK's process-wide start state. init stores the application context, switches enabled
 * on, and only then calls DeviceParameter.initParameterInfo. The channel and app-key setters feed
 * values that DeviceParameter reads back.
 */
package com.app.core

import android.content.Context
import com.app.core.identity.DeviceParameter
import com.app.core.utils.AppUtils

/**
 * The SDK's start: the embedding app calls [init] with its Context before any other call.
 */
object SdkManager {
    @JvmField
    var enabled = false

    @JvmField
    var appContext: Context? = null

    private var channelId = ""

    @JvmStatic
    fun init(context: Context) {
        // A context that has no application context is kept as given.
        appContext = context.applicationContext ?: context
        enabled = true
        DeviceParameter.initParameterInfo()
    }

    @JvmStatic
    fun getContext(): Context? = appContext

    val isEnabled: Boolean
        get() = enabled

    @JvmStatic
    fun getChannelId(): String = channelId

    @JvmStatic
    fun setChannelId(id: String) {
        channelId = id
    }

    @JvmStatic
    fun setAppKey(key: String?) {
        DeviceParameter.mAppKey = key
    }

    @JvmStatic
    fun getAppRealSha1(): String? = AppUtils.getSignatureSHA1(appContext)
}
