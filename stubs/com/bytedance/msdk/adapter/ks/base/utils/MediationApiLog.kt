/* Plain stand-in for the ad mediation SDK's log. */
package com.bytedance.msdk.adapter.ks.base.utils

import android.util.Log

object MediationApiLog {
    @JvmStatic
    fun i(tag: String, message: String) = Log.i(tag, message)
}
