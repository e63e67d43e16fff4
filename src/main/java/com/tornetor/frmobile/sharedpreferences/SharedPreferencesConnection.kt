/*
 * Base class for one named SharedPreferences file, chosen by the subclass's key and opened with
 * mode. put and get choose the typed editor or getter from the runtime type of the value or
 * default. The first put or get caches the opened preferences in prefs. editor() and clear() rely
 * on that cache, so they do nothing until put or get has run once.
 */
package com.tornetor.frmobile.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

abstract class SharedPreferencesConnection {
    open val mode = Context.MODE_PRIVATE
    private var prefs: SharedPreferences? = null

    abstract val key: String

    private fun preferences(context: Context): SharedPreferences? {
        return context.getSharedPreferences(key, mode)
    }

    private fun editor(): SharedPreferences.Editor? {
        return if (prefs != null) prefs!!.edit() else null
    }

    fun put(context: Context, key: String, value: Any) {
        if (prefs == null)
            prefs = preferences(context)
        val editor = editor()
        if (editor != null) {
            // Values of any other type are skipped, but apply is still called on the empty edit.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                is String -> editor.putString(key, value)
                is Set<*> -> editor.putStringSet(key, value as MutableSet<String>)
            }

            // apply queues the write to disk without blocking, and later reads see the new value
            // in memory.
            editor.apply()
        }
    }

    /**
     * Get value from preferences.
     *
     * @param context      context used to open the preferences
     * @param key          preferences key
     * @param default      default preferences value. use this argument to determine target type also.
     */
    fun get(context: Context, key: String, default: Any): Any? {
        if (prefs == null)
            prefs = preferences(context)

        // The default's type chooses the getter: a default of 0 reads with getInt, "" reads with
        // getString, and a default of any other type returns null.
        return when (default) {
            is Boolean -> preferences(context)?.getBoolean(key, default)
            is Int -> preferences(context)?.getInt(key, default)
            is Float -> preferences(context)?.getFloat(key, default)
            is Long -> preferences(context)?.getLong(key, default)
            is String -> preferences(context)?.getString(key, default)
            is Set<*> -> preferences(context)?.getStringSet(key, default as MutableSet<String>)
            else -> null
        }
    }

    /**
     * Returns null without clearing anything when prefs has not been cached yet.
     */
    fun clear() = editor()?.clear()?.apply()
}
