/*
 * Receives a request's result as a string when the request succeeds; there is no failure callback.
 */
package com.yw.core.net

interface HttpCallBack {
    fun onSuccess(result: String)
}
