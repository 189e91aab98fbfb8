/*
 * Parses JSON into the given class with one shared Gson instance. Text that Gson cannot parse
 * gives null rather than a JsonParseException.
 */
package com.yw.core.json

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonUtils {
    private val gson = Gson()

    /** The object that [json] holds, or null where it holds no such object. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }
}
