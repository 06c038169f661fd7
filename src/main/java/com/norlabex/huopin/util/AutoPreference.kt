/*
 * Exposes a stored preference as a Kotlin property delegate, keyed by name, reading and writing
 * the store reached through PreferenceUtils.sp. Each property read calls get and each assignment
 * calls set. Both pick the typed accessor from the runtime type of the value involved, and only
 * Int, Float, Long, Boolean and String are handled.
 */
package com.norlabex.huopin.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoPreference<T>(val name: String, val default: T) : ReadWriteProperty<Any?,T> {

    //get
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return get<T>(name, default)
    }

    //set
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        set<T>(name, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> get(name: String, defaultValue: T): T {
        return with(PreferenceUtils.sp) {
            // The branch follows the default's runtime type, so AutoPreference("count", 0) reads
            // through getInt("count", 0).
            val result: Any = when (defaultValue) {
                is Int -> this.getInt(name, defaultValue)
                is Float -> this.getFloat(name, defaultValue)
                is Long -> this.getLong(name, defaultValue)
                is Boolean -> this.getBoolean(name, defaultValue)
                is String -> this.getString(name, defaultValue)
                else -> { }
            }
            result as T
        }
    }

    private fun <T> set(name: String, value: T) {
        with(PreferenceUtils.sp.edit()) {
            when (value) {
                is Int -> this.putInt(name, value)
                is Float -> this.putFloat(name, value)
                is Long -> this.putLong(name, value)
                is Boolean -> this.putBoolean(name, value)
                is String -> this.putString(name, value)
            }
            // The put calls above take effect only once the editor is applied.
            this.apply()
        }
    }
}
