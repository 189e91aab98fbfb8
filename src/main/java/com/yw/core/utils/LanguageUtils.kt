/*
 * Returns the primary locale of the given context's current resource configuration.
 */
package com.yw.core.utils

import android.content.Context
import java.util.Locale

object LanguageUtils {
    fun getCurrentLocale(context: Context): Locale {
        return context.resources.configuration.locale
    }
}
