/*
 * Builds the reflective Type of ArrayList<T> for a reified T through an anonymous TypeToken,
 * logging it before returning.
 */
package com.norlabex.huopin.util

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object Utils {

    /**
     * 泛型<T>:T 可以是任何类型
     */
    inline fun <reified T> getBaseListType(): Type {
        val type = object :TypeToken<ArrayList<T>>(){}.type
        com.norlabex.huopin.util.log(type.toString())
        return type
    }
}
