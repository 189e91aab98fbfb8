/*
 * Tests the HttpBase, HttpPostForm and HttpGet helpers against a local HttpServer that answers
 * every path with an empty 200 and counts requests in hits. A fresh server is started before each
 * test and stopped after it, so a hits count of zero proves that a call failed before any
 * connection was made.
 */
package com.yw.core.net

import com.hz.sdk.core.StringDecoder
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    private val hits = AtomicInteger()
    private lateinit var server: HttpServer
    private lateinit var url: String

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, so url is built from server.address only after
        // creation.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            hits.incrementAndGet()
            exchange.sendResponseHeaders(200, 0)
            exchange.close()
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/api"
    }

    @After
    fun stopServer() = server.stop(0)

    /** The success code is itself a hidden string: the reply is built with the same call the SDK makes. */
    private fun reply(code: String?, data: String) = """{"code":"$code","msg":"m","data":"$data"}"""

    @Test
    fun parseResponseGivesTheDataOfASuccessfulReply() {
        val ok = StringDecoder.decode("", "")
        assertEquals("payload", HttpBase.parseResponse(reply(ok, "payload")))
        assertEquals("", HttpBase.parseResponse(reply(ok, "")))
        // With a null key and false as the third argument, this data must give null rather than
        // its text.
        assertNull(HttpBase.parseResponse(reply(ok, "0102"), null, false))
    }

    @Test
    fun parseResponseRejectsBadJsonAndFailedCodes() {
        // The cases are text that is not JSON, a JSON array instead of an object, and a reply
        // whose code has "-failed" appended so that it differs from the success code; both
        // overloads must throw on each.
        for (bad in listOf("not json", "[1,2]", reply(StringDecoder.decode("", "") + "-failed", "x"))) {
            assertTrue(runCatching { HttpBase.parseResponse(bad) }.isFailure)
            assertTrue(runCatching { HttpBase.parseResponse(bad, "key", true) }.isFailure)
        }
    }

    @Test
    fun postWithoutParametersIsRefusedBeforeAnyConnection() {
        assertTrue(runCatching { HttpPostForm.doPost(url, "key", emptyMap(), null) }.isFailure)
        assertTrue(runCatching { HttpPostForm.doPost(url, "key", null, null) }.isFailure)
        assertEquals(0, hits.get())
    }

    @Test
    fun getOfAMalformedAddressFailsBeforeAnyConnection() {
        // The address has no scheme. Comparing javaClass requires exactly MalformedURLException,
        // not a subclass.
        assertEquals(MalformedURLException::class.java, runCatching { HttpGet.doGet("127.0.0.1/api") }.exceptionOrNull()?.javaClass)
        assertEquals(0, hits.get())
    }
}
