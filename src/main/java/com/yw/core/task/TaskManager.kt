/*
 * Routes work either to the main thread through one Handler or to background executors. The cached
 * pool runs tasks concurrently, while each of the four single-thread executors runs its own queue
 * in submission order, independently of the others. Callers share one set through the companion
 * instance.
 */
package com.yw.core.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskManager {
    private val mNormalPool: ExecutorService
    private val mSinglePool: ExecutorService
    private val mHandler: Handler
    private val mProductSinglePool: ExecutorService
    private val mGameSinglePool: ExecutorService
    private val mBizSinglePool: ExecutorService

    init {
        mNormalPool = Executors.newCachedThreadPool()
        mSinglePool = Executors.newSingleThreadExecutor()
        mHandler = Handler(Looper.getMainLooper())
        mProductSinglePool = Executors.newSingleThreadExecutor()
        mGameSinglePool = Executors.newSingleThreadExecutor()
        mBizSinglePool = Executors.newSingleThreadExecutor()
    }

    fun runOnMainThread(runnable: Runnable) {
        // On the main thread the runnable runs synchronously before this call returns; elsewhere
        // it is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            mHandler.post(runnable)
        }
    }

    fun runOnMainThreadDelayed(runnable: Runnable?, delayMillis: Long) {
        mHandler.postDelayed(runnable!!, delayMillis)
    }

    fun removeMainThreadRunnable(runnable: Runnable?) {
        // Only pending posts of this same runnable instance are removed; one that has already
        // started is not stopped.
        mHandler.removeCallbacks(runnable!!)
    }

    fun runOnThreadPool(runnable: Runnable?) {
        mNormalPool.execute(runnable)
    }

    fun executeSingleTask(runnable: Runnable?) {
        mSinglePool.execute(runnable)
    }

    fun executeProductSingleTask(runnable: Runnable?) {
        mProductSinglePool.execute(runnable)
    }

    /**
     * 单独的game单线程池
     *
     * @param runnable runnable
     */
    fun executeGameSingleTask(runnable: Runnable?) {
        mGameSinglePool.execute(runnable)
    }

    /**
     * 单独的biz单线程池
     *
     * @param runnable runnable
     */
    fun executeBizSingleTask(runnable: Runnable?) {
        // Tasks here never wait behind game, product or general single tasks, since each uses its
        // own thread.
        mBizSinglePool.execute(runnable)
    }

    companion object {
        @JvmStatic
        var instance = TaskManager()
    }
}
