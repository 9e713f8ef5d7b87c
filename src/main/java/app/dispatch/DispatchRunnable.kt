/*
 * Runs one of many small deferred actions, chosen by an integer kind that also fixes the runtime
 * type of the target object. The target is cast to that type inside run, so each kind must be
 * paired with the right kind of object when the runnable is built. The actions include a
 * per-second camera recording timer, a connection-pool cleanup loop, an HTTP/2 ping, building and
 * showing a toast, sending an ad's win notice, and finishing work in several editing screens. They
 * also include reporting and resetting static identifier-query counters and releasing ad objects
 * along with their listeners.
 */
package app.dispatch

import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat

import bidding.KsBidAd

import com.blankj.utilcode.util.BaseToast
import com.blankj.utilcode.util.SystemToast
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastTask
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.WindowToast
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.hjq.bar.TitleBar
import com.valtaza.camera.kit.filter.CameraActivity
import com.valtaza.picselect.activity.BaseSelectActivity
import com.yarolegovich.discretescrollview.DiscreteScrollView

import common.Util

import connection.RealConnection
import connection.RealConnectionPool

import flc.ast.R
import flc.ast.activity.CropActivity
import flc.ast.activity.CutActivity
import flc.ast.activity.DiscriminateActivity
import flc.ast.activity.EditRecordActivity
import flc.ast.activity.PhotoMakeActivity
import flc.ast.activity.PhotoRecordActivity
import flc.ast.activity.SplitActivity
import flc.ast.activity.StickerActivity
import flc.ast.activity.TextActivity
import flc.ast.databinding.ActivityCutBinding

import http2.Http2Connection

import java.lang.ref.WeakReference

import ksadapter.KsAdJob
import ksadapter.KsAdTask
import ksadapter.KsFullVideoLoader
import ksadapter.KsInterstitialHolder
import ksadapter.KsNativeAdHolder
import ksadapter.KsRewardVideoHolder

import split.SplitCallback

import stark.common.basic.utils.TimeUtil

import vivo.VmsIdClient

/**
 * run casts target according to kind, so a target of the wrong type for its kind fails with a
 * ClassCastException when the runnable runs, not when it is built.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Builds the toast action: a message always pairs with kind 4.
     */
    constructor(message: CharSequence) : this(message, 4) {
        // Reading the static field forces class initialization
        ToastUtils.DEFAULT
    }

    /**
     * Kinds 0 to 24 each have their own branch; any other value falls to the last branch and is
     * treated as a reward-video holder.
     */
    override fun run() {
        when (kind) {
            // Each tick adds one second, shows it, and posts the update task again one second
            // later, so the timer keeps running until that task is removed from the handler.
            0 -> (target as CameraActivity).let { activity ->
                activity.mRecordTime++
                val binding = activity.mDataBinding
                // The count is in seconds and scaled to milliseconds; for example, 64 becomes
                // 64000 ms before formatting.
                binding.tvRecordTime.text = TimeUtil.getMmss(activity.mRecordTime * 1000L)
                activity.mHandler.postDelayed(activity.mUpdateRecordTimeTask, 1000)
            }
            1 -> (target as BaseSelectActivity).dismissLoadingDialog()
            2 -> {
                val pool = target as RealConnectionPool
                // Each pass either evicts one connection and loops again at once, waits for the
                // next possible expiry, or returns once the pool holds no connections at all.
                while (true) {
                    val now = System.nanoTime()
                    var waitNanos = 0L
                    var longestIdleConnection: RealConnection? = null
                    var evicted = false
                    synchronized(pool) {
                        var longestIdleDurationNs = Long.MIN_VALUE
                        var idleConnectionCount = 0
                        var inUseConnectionCount = 0
                        for (connection in pool.connections) {
                            // A connection with a positive allocation count is counted as in use
                            // and is never an eviction candidate.
                            if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                                inUseConnectionCount++
                                continue
                            }
                            idleConnectionCount++
                            val idleDurationNs = now - connection.idleAtNanos
                            // Keeps the connection that has been idle the longest, since it is the
                            // one evicted or the one whose expiry sets the next wait.
                            if (idleDurationNs > longestIdleDurationNs) {
                                longestIdleConnection = connection
                                longestIdleDurationNs = idleDurationNs
                            }
                        }
                        waitNanos = pool.keepAliveDurationNs
                        // Eviction happens when the longest idle time reaches the keep-alive or
                        // when there are more idle connections than maxIdleConnections. With a 300
                        // s keep-alive and a longest idle time of 120 s, the loop waits 180 s
                        // instead.
                        if (longestIdleDurationNs < waitNanos && idleConnectionCount <= pool.maxIdleConnections) {
                            if (idleConnectionCount > 0) {
                                // Wait until the longest idle connection expires
                                waitNanos -= longestIdleDurationNs
                            } else if (inUseConnectionCount == 0) {
                                // No connections left: stop the cleanup loop
                                pool.cleanupRunning = false
                                // -1 marks that the loop should stop. Clearing cleanupRunning
                                // under the pool lock allows a new cleanup run to be started
                                // later.
                                waitNanos = -1L
                            }
                        } else {
                            // The connection is removed from the list inside the lock, but its
                            // socket is closed outside the lock, so closing does not block other
                            // pool users.
                            longestIdleConnection?.let { pool.connections.remove(it) }
                            evicted = true
                        }
                    }
                    if (evicted) {
                        Util.closeQuietly(longestIdleConnection!!.socket())
                        // A zero wait re-runs the scan at once, because more connections may also
                        // be ready for eviction.
                        waitNanos = 0L
                    }
                    if (waitNanos == -1L) {
                        return
                    }
                    try {
                        // Object.wait takes milliseconds plus leftover nanoseconds; for example,
                        // 1,500,000 ns becomes 1 ms plus 500,000 ns.
                        val waitMillis = waitNanos / 1000000L
                        // wait must be called while holding the pool's monitor, and other threads
                        // can wake it early with notify.
                        synchronized(pool) {
                            val extraNanos = (waitNanos - 1000000L * waitMillis).toInt()
                            // When both parts are zero the wait is skipped, because Object.wait(0,
                            // 0) would wait with no timeout.
                            if (waitMillis > 0L || extraNanos > 0) {
                                (pool as java.lang.Object).wait(waitMillis, extraNanos)
                            }
                        }
                    } catch (e: InterruptedException) {
                        // An interrupt closes every connection, and then the loop scans again;
                        // with the pool empty, that scan ends the loop.
                        pool.evictAll()
                    }
                }
            }
            3 -> (target as Http2Connection).let { connection ->
                val previousName = Thread.currentThread().name
                // The thread is renamed only while the ping is written. The finally block restores
                // the old name even if writePing throws.
                Thread.currentThread().name = "OkHttp ${connection.connectionName} ping"
                try {
                    connection.writePing(false, 0, 0)
                } finally {
                    Thread.currentThread().name = previousName
                }
            }
            4 -> (target as CharSequence).let { message ->
                ThreadUtils.runOnUiThread(ToastTask(1))
                val defaultConfig = ToastUtils.DEFAULT
                // A SystemToast is used when notifications are enabled and overlay drawing is not
                // allowed; otherwise a WindowToast is built from the SDK level and the overlay
                // permission.
                val toast: BaseToast =
                    if (NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() &&
                        !Settings.canDrawOverlays(Utils.getApp())
                    ) {
                        SystemToast(defaultConfig)
                    } else {
                        val sdkInt = Build.VERSION.SDK_INT
                        // On SDK levels below 25, one fixed WindowToast is used whatever the overlay
                        // permission; from 25 up, the overlay permission decides between the
                        // window-type form and the config form.
                        if (sdkInt < Build.VERSION_CODES.N_MR1) {
                            WindowToast(WindowManager.LayoutParams.TYPE_TOAST)
                        } else if (Settings.canDrawOverlays(Utils.getApp())) {
                            if (sdkInt >= Build.VERSION_CODES.O) WindowToast(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) else WindowToast(WindowManager.LayoutParams.TYPE_PHONE)
                        } else {
                            WindowToast(defaultConfig, 0)
                        }
                    }
                // Only a weak reference to the newest toast is kept, so holding it here does not
                // keep the toast alive.
                ToastUtils.latestToast = WeakReference(toast)
                val config = toast.settings
                val text = message
                val isDarkTheme = "dark".equals(null)
                val icons = config.icons
                // A custom layout is inflated only when at least one of the four icon slots in the
                // config is set; otherwise the toast's own view is reused.
                val hasIcons = isDarkTheme || "light".equals(null) ||
                    icons[0] != null ||
                    icons[1] != null ||
                    icons[2] != null ||
                    icons[3] != null
                val customView = if (hasIcons) {
                    val inflater = Utils.getApp()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    inflater.inflate(R.layout.toast_view, null).also { customView ->
                        val messageView = customView.findViewById<TextView>(android.R.id.message)
                        if (isDarkTheme) {
                            (customView.background.mutate() as GradientDrawable).setColor(Color.parseColor("#BB000000"))
                            messageView.setTextColor(Color.WHITE)
                        }
                        // The message always goes into the TextView with the platform message id,
                        // so any layout used here must contain that id.
                        messageView.text = text
                        // Each set icon becomes the background of its own view, which is then made
                        // visible; a slot left null keeps its view as inflated.
                        if (icons[0] != null) {
                            val imageView = customView.findViewById<View>(R.id.toast_icon_left)
                            ViewCompat.setBackground(imageView, icons[0])
                            imageView.visibility = View.VISIBLE
                        }
                        if (icons[1] != null) {
                            val imageView = customView.findViewById<View>(R.id.toast_icon_top)
                            ViewCompat.setBackground(imageView, icons[1])
                            imageView.visibility = View.VISIBLE
                        }
                        if (icons[2] != null) {
                            val imageView = customView.findViewById<View>(R.id.toast_icon_right)
                            ViewCompat.setBackground(imageView, icons[2])
                            imageView.visibility = View.VISIBLE
                        }
                        if (icons[3] != null) {
                            val imageView = customView.findViewById<View>(R.id.toast_icon_bottom)
                            ViewCompat.setBackground(imageView, icons[3])
                            imageView.visibility = View.VISIBLE
                        }
                    }
                } else {
                    null
                }
                // Whichever view is chosen is stored in toast.view and set on toast.platformToast
                // before toast.applyView() and toast.show() are called, in that order.
                if (customView != null) {
                    toast.view = customView
                    toast.platformToast.setView(customView)
                    toast.applyView()
                } else {
                    val currentView = toast.platformToast.view
                    toast.view = currentView
                    // A missing view, or one without a message TextView, is replaced by the
                    // inflated layout, so the findViewById call below has a view to search.
                    if (currentView == null || currentView.findViewById<View>(android.R.id.message) == null) {
                        val inflater = Utils.getApp()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val inflated = inflater.inflate(R.layout.toast_view, null)
                        toast.view = inflated
                        toast.platformToast.setView(inflated)
                    }
                    val messageView = toast.view.findViewById<TextView>(android.R.id.message)
                    messageView.text = text
                    toast.applyView()
                }
                toast.show()
            }
            5 -> (target as WindowToast).dismiss()
            6 -> (target as WindowToast).dismiss()
            7 -> (target as KsBidAd).let { ad ->
                val bidPrice = ad.cpm.toInt()
                ad.ksAd.sendWinNotification(bidPrice)
            }
            8 -> {
                // Reading the static field forces class initialization
                DiscreteScrollView.defaultOrientation
                (target as DiscreteScrollView).notifyCurrentItemChanged()
            }
            // The crop box is set to the image's bitmap rectangle, so it starts out covering the
            // displayed bitmap.
            9 -> (target as CropActivity).let { activity ->
                val bitmapRect = activity.mDataBinding.ivImage.bitmapRect
                activity.mDataBinding.cropView.setCropRect(bitmapRect)
            }
            10 -> (target as CutActivity).let { activity ->
                val bitmapRect = (activity.mDataBinding as ActivityCutBinding).ivImage.bitmapRect
                (activity.mDataBinding as ActivityCutBinding).cropView.setCropRect(bitmapRect)
            }
            11 -> DiscriminateActivity.onTaskFinished(target as DiscriminateActivity)
            // The dialog is dismissed before the finish step runs.
            12 -> (target as EditRecordActivity).let { activity ->
                activity.dismissDialog()
                EditRecordActivity.onTaskFinished(activity)
            }
            13 -> PhotoMakeActivity.onTaskFinished(target as PhotoMakeActivity)
            14 -> (target as PhotoRecordActivity).let { activity ->
                activity.dismissDialog()
                PhotoRecordActivity.onTaskFinished(activity)
            }
            // Pieces built from the activity are added to its split view through the binding.
            15 -> (target as SplitCallback).let { task ->
                val activity = task.activity
                activity.mDataBinding.splitView
                    .addPieces(SplitActivity.buildPieces(activity))
            }
            16 -> StickerActivity.onTaskFinished(target as StickerActivity)
            17 -> TextActivity.onTaskFinished(target as TextActivity)
            18 -> {
                // The report is sent only when the summed counters are positive, so a period with
                // no queries writes nothing.
                val shouldReport =
                    VmsIdClient.oaidQueryCount + VmsIdClient.oaidSuccessCount + VmsIdClient.oaidFailCount + VmsIdClient.oaidEmptyCount +
                        VmsIdClient.vaidQueryCount + VmsIdClient.vaidSuccessCount + VmsIdClient.vaidFailCount + VmsIdClient.vaidEmptyCount +
                        VmsIdClient.aaidQueryCount + VmsIdClient.aaidSuccessCount + VmsIdClient.aaidFailCount + VmsIdClient.aaidEmptyCount > 0
                if (shouldReport) {
                    val adid = target as VmsIdClient
                    val values = ContentValues()
                    // The single ContentValues holds three keys and is wrapped in a one-element
                    // array, because bulkInsert takes an array of rows.
                    val aValues = arrayOf(values)
                    values.put(
                        "oaid",
                        VmsIdClient.buildStatistics(
                            adid,
                            VmsIdClient.oaidQueryCount,
                            VmsIdClient.oaidSuccessCount,
                            VmsIdClient.oaidFailCount,
                            VmsIdClient.oaidEmptyCount,
                        ),
                    )
                    values.put(
                        "vaid",
                        VmsIdClient.buildStatistics(
                            adid,
                            VmsIdClient.vaidQueryCount,
                            VmsIdClient.vaidSuccessCount,
                            VmsIdClient.vaidFailCount,
                            VmsIdClient.vaidEmptyCount,
                        ),
                    )
                    values.put(
                        "aaid",
                        VmsIdClient.buildStatistics(
                            adid,
                            VmsIdClient.aaidQueryCount,
                            VmsIdClient.aaidSuccessCount,
                            VmsIdClient.aaidFailCount,
                            VmsIdClient.aaidEmptyCount,
                        ),
                    )
                    val vmsid = VmsIdClient.dbHelper
                    val uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo")
                    uri?.let {
                        // A failed insert is only logged; the counters below are reset either way,
                        // so counts from a failed insert are not sent again.
                        try {
                            val resolver = vmsid.context.contentResolver
                            val inserted = resolver.bulkInsert(it, aValues)
                            Log.d("VMS_SDK_DB", "insert:$inserted")
                        } catch (_: Exception) {
                            Log.e("VMS_SDK_DB", "return insert is error")
                        }
                    }
                    // Every counter is zeroed after a report, so the next report counts only new
                    // queries.
                    VmsIdClient.oaidQueryCount = 0
                    VmsIdClient.oaidSuccessCount = 0
                    VmsIdClient.vaidQueryCount = 0
                    VmsIdClient.vaidSuccessCount = 0
                    VmsIdClient.aaidQueryCount = 0
                    VmsIdClient.aaidSuccessCount = 0
                    VmsIdClient.oaidFailCount = 0
                    VmsIdClient.oaidEmptyCount = 0
                    VmsIdClient.vaidFailCount = 0
                    VmsIdClient.vaidEmptyCount = 0
                    VmsIdClient.aaidFailCount = 0
                    VmsIdClient.aaidEmptyCount = 0
                }
            }
            // The title bar registers itself as its own layout-change listener, so TitleBar must
            // implement View.OnLayoutChangeListener.
            19 -> (target as TitleBar).let { titleBar ->
                titleBar.addOnLayoutChangeListener(titleBar)
            }
            20 -> (target as KsAdTask).execute()
            21 -> (target as KsAdJob).execute()
            // Each release branch clears the ad's listener before dropping the reference, so the
            // released ad no longer calls back into the holder or keeps it reachable.
            22 -> (target as KsNativeAdHolder).let { loader ->
                loader.nativeAd?.setVideoPlayListener(null)
                loader.nativeAd = null
            }
            23 -> (target as KsFullVideoLoader).let { loader ->
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
                loader.fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(null)
                loader.fullScreenVideoAd = null
            }
            24 -> (target as KsInterstitialHolder).let { loader ->
                loader.interstitialAd?.setAdInteractionListener(null)
                loader.interstitialAd = null
            }
            else -> (target as KsRewardVideoHolder).let { loader ->
                loader.rewardVideoAd?.setRewardAdInteractionListener(null)
                loader.rewardVideoAd = null
            }
        }
    }
}
