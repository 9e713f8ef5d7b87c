/* Stand-in for the utility library's toast task; kind 1 cancels the newest toast. */
package com.blankj.utilcode.util

class ToastTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) ToastUtils.latestToast?.get()?.cancel()
    }
}
