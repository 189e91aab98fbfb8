/*
 * Signs a string, a map and a default request after setting the app key and channel, then reads
 * what the mblog Logger stub wrote through android.util.Log. No error may be logged, and the one
 * signed message must carry the build's brand and SDK level and the key and channel set here.
 */
package com.app.core.utils

import android.os.Build
import android.util.Log
import com.app.core.SdkManager
import com.app.core.identity.DeviceParameter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RequestSignerTest {
    @Test
    fun requestsAreSignedOverTheDeviceInfoWithoutError() {
        SdkManager.init(RuntimeEnvironment.getApplication())
        DeviceParameter.appKey = "app-key-1"
        SdkManager.setChannelId("channel-1")

        RequestSigner.signRequest("payload")
        RequestSigner.signRequest(mapOf<String, Any>("page" to 2))
        RequestSigner.signDefaultRequest()

        val logs = ShadowLog.getLogsForTag("mblog")
        assertTrue(logs.none { it.type == Log.ERROR })
        // runCatching drops the messages that are not JSON. single fails if no message, or more
        // than one, has a brand field.
        val signed = logs.mapNotNull { runCatching { JSONObject(it.msg) }.getOrNull() }.single { it.has("brand") }
        assertEquals(Build.BRAND, signed.getString("brand"))
        assertEquals("app-key-1", signed.getString("appKey"))
        assertEquals("channel-1", signed.getString("channelId"))
        assertEquals(Build.VERSION.SDK_INT, signed.getInt("sdkInt"))
    }
}
