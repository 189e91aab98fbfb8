/*
 * Checks the main-thread posting and the background queues of TaskManager.instance under
 * Robolectric's main looper, which runs posted work only when the test idles it. Main-thread tasks
 * report through a plain list read on the test thread. The background queues report through
 * synchronized lists and a latch.
 */
package com.yw.core.task

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaskManagerTest {
    private val tasks = TaskManager.instance

    @Test
    fun mainThreadTasksRunAtOnceOnItAndArePostedFromOthers() {
        val ran = mutableListOf<String>()
        tasks.runOnMainThread { ran += "direct" }
        assertEquals(listOf("direct"), ran)

        // Posted from a worker thread, the task must not run yet. Idling the main looper runs it,
        // and it records whether it ran on the main looper.
        val worker = Thread { tasks.runOnMainThread { ran += if (Looper.myLooper() == Looper.getMainLooper()) "posted" else "wrong thread" } }
        worker.start()
        worker.join()
        assertEquals(listOf("direct"), ran)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("direct", "posted"), ran)
    }

    @Test
    fun delayedTasksWaitTheirTimeAndRemovedOnesNeverRun() {
        val ran = mutableListOf<String>()
        val kept = Runnable { ran += "kept" }
        val removed = Runnable { ran += "removed" }
        tasks.runOnMainThreadDelayed(kept, 500)
        tasks.runOnMainThreadDelayed(removed, 500)
        tasks.removeMainThreadRunnable(removed)
        // Idling 499 ms leaves both 500 ms tasks pending. One more millisecond reaches 500 and
        // must run only kept.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS)
        assertTrue(ran.isEmpty())
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("kept"), ran)
    }

    @Test
    fun poolAndSingleThreadQueuesRunTheirTasksInOrder() {
        val queues = listOf(tasks::executeSingleTask, tasks::executeProductSingleTask, tasks::executeGameSingleTask, tasks::executeBizSingleTask)
        val seen = List(queues.size) { Collections.synchronizedList(mutableListOf<Int>()) }
        // Four queues of five tasks plus one pool task give 21 counts. await returns false,
        // failing the test, unless all of them finish within five seconds. Each queue's list must
        // then read 1 to 5 in order.
        val done = CountDownLatch(queues.size * 5 + 1)
        queues.forEachIndexed { q, queue ->
            for (i in 1..5) queue(Runnable { seen[q] += i; done.countDown() })
        }
        tasks.runOnThreadPool { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        seen.forEach { assertEquals((1..5).toList(), it) }
    }
}
