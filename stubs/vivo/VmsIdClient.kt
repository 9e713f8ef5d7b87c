/* Plain stand-in for the device identifier service client: query counters, reported every period as DispatchRunnable kind 18. */
package vivo

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable

class VmsIdClient(context: Context) {
    class DbHelper(val context: Context)

    companion object {
        var oaidQueryCount = 0
        var oaidSuccessCount = 0
        var oaidFailCount = 0
        var oaidEmptyCount = 0
        var vaidQueryCount = 0
        var vaidSuccessCount = 0
        var vaidFailCount = 0
        var vaidEmptyCount = 0
        var aaidQueryCount = 0
        var aaidSuccessCount = 0
        var aaidFailCount = 0
        var aaidEmptyCount = 0
        lateinit var dbHelper: DbHelper

        /** One report row: the app package and the four counts, comma-separated. */
        fun buildStatistics(client: VmsIdClient, query: Int, success: Int, fail: Int, empty: Int) =
            "${client.packageName},$query,$success,$fail,$empty"
    }

    val packageName: String = context.packageName
    private val handler = Handler(Looper.getMainLooper())
    private val report = object : Runnable {
        override fun run() {
            Thread(DispatchRunnable(this@VmsIdClient, 18)).start()
            handler.postDelayed(this, 60_000L)
        }
    }

    init {
        dbHelper = DbHelper(context)
    }

    fun startReport() = handler.postDelayed(report, 60_000L)
}
