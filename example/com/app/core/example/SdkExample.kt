/*
 * Starts the SDK from a Robolectric test the way an embedding app would, then prints what the SDK
 * reports. SdkManager.init comes first because it stores the application context and calls
 * DeviceParameter.initParameterInfo before any other read. The app key and OAID are set right
 * after init. Each later block exercises one helper in turn: preference storage, request signing,
 * an RC4 round trip and a delayed main-thread task.
 */
package com.app.core.example

import com.app.core.SdkManager
import com.app.core.identity.DeviceParameter
import com.app.core.utils.DeviceIdUtils
import com.app.core.utils.PreferenceStore
import com.app.core.utils.Rc4Codec
import com.app.core.utils.RequestSigner
import com.github.gzuliyujiang.oaid.yHf8Wdu104yHf8Wduc90u104_2
import com.yw.core.task.TaskManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The embedding app's part: start the SDK with the app's context, then call a few of its features and print. */
@RunWith(RobolectricTestRunner::class)
class SdkExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        SdkManager.init(app)
        DeviceParameter.appKey = "example-app-key"
        yHf8Wdu104yHf8Wduc90u104_2.setDeviceOaid("example-device-oaid")

        println("brand/model: ${DeviceParameter.brand} / ${DeviceParameter.model}")
        println("system: ${DeviceParameter.sDKVersionName} (${DeviceParameter.sDKVersionCode}), locale ${DeviceParameter.getCurrentLocale(app)}")
        println("rom: ${DeviceParameter.romName} ${DeviceParameter.romVersion}")
        println("density: ${DeviceParameter.screenDensity}, status bar: ${DeviceParameter.statusBarHeight}px, network type: ${DeviceParameter.getNetworkType(app)}")
        println("app key: ${DeviceParameter.appKey}")
        println("oaid: ${DeviceParameter.oaid}")
        println("device id: ${DeviceParameter.getOriginalDeviceId(app)} from ${DeviceParameter.deviceIdType}")
        println("device id md5: ${DeviceParameter.getOriginalMd5DeviceId(app)}")
        println("query id: ${DeviceIdUtils.getQueryId()}")

        val store = PreferenceStore.getInstance("example")
        store.putString("greeting", "hello")
        store.putLong("count", 42L)
        println("preferences: ${store.getString("greeting", "")} ${store.getLong("count")}")

        println("signed request: ${RequestSigner.signRequest(mapOf<String, Any>("page" to 1)).size} field(s)")

        // encryptToBytes takes the text's charset name, while decryptToString gets only the key.
        // The same "key" has to be used both ways for the text to come back.
        val secret = Rc4Codec.encryptToBytes("round trip", "key", "UTF-8")
        println("rc4: ${Rc4Codec.decryptToString(secret, "key")}")

        TaskManager.instance.runOnMainThreadDelayed({ println("task: ran on the main thread") }, 100)
        // Advances Robolectric's main looper by the same 100 ms so that the delayed task runs
        // before the test returns.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}
