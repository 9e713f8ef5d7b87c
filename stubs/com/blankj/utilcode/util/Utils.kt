/* Stand-in for the utility library's app holder: hands out the application context. */
package com.blankj.utilcode.util

import android.content.Context

object Utils {
    @JvmStatic
    fun getApp(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
