/*
 * Checks, under Robolectric, the behaviour driven by DispatchRunnable kinds and by the screens
 * around them: toasts, the record timer, connection cleanup, HTTP/2 ping, ad callbacks, cropping,
 * splitting, saving and row binding. Work started on new threads posts back to the main looper, so
 * tests drain that looper through waitFor. Rows are bound by forcing a layout with row.
 * ToastUtils.DEFAULT is static, so it must be restored after a test changes it.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bidding.KsBidAd
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.WindowToast
import com.valtaza.camera.kit.filter.CameraActivity
import com.valtaza.picselect.activity.BaseSelectActivity
import connection.RealConnection
import connection.RealConnectionPool
import flc.ast.R
import flc.ast.activity.CropActivity
import flc.ast.activity.DiscriminateActivity
import flc.ast.activity.EditRecordActivity
import flc.ast.activity.PhotoMakeActivity
import flc.ast.activity.SplitActivity
import flc.ast.activity.PhotoRecordActivity
import flc.ast.activity.TextActivity
import flc.ast.activity.showItems
import flc.ast.bean.MyStickerBean
import http2.Http2Connection
import com.yarolegovich.discretescrollview.DiscreteScrollView
import ksadapter.KsAd
import ksadapter.KsAdJob
import ksadapter.KsAdTask
import ksadapter.KsRewardVideoHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vivo.VmsIdClient
import java.io.DataInputStream
import java.io.File
import java.lang.ref.WeakReference
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tries up to 200 times, draining the main looper and then checking, with 20 ms sleeps
     * between. Background threads therefore get about four seconds before it fails.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Each call writes a 90 by 60 PNG to in.png in the files folder, which also makes it a saved
     * image for the record list.
     */
    private fun image(): String {
        val file = File(app.filesDir, "in.png")
        file.outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Rows exist only after layout, so this scrolls, measures and lays out at 1000 by 2000. The !!
     * throws if position i still has no holder.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        rv.scrollToPosition(i)
        rv.measure(exactly(1000), exactly(2000))
        rv.layout(0, 0, 1000, 2000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Reads the message view of the newest toast, and fails if that toast has no view.
     */
    private fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun toastUsesPlainLayoutOrIconLayout() {
        ToastUtils.show("hello")
        assertEquals("hello", toastText())
        // Index 0 is the left icon. Setting it is expected to switch to the layout with the left
        // icon shown and the top one hidden.
        ToastUtils.DEFAULT.icons[0] = ColorDrawable(0xFF00FF00.toInt())
        try {
            ToastUtils.show("icon")
            val view = ShadowToast.getLatestToast().view!!
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.toast_icon_left).visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.toast_icon_top).visibility)
        } finally {
            // The icon is cleared even on failure, so later tests keep the plain layout.
            ToastUtils.DEFAULT.icons[0] = null
        }
    }

    @Test
    fun windowToastIsRemovedWhenCancelled() {
        val toast = WindowToast(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        toast.view = TextView(app)
        toast.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(toast.view.isAttachedToWindow)
        toast.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(toast.view.isAttachedToWindow)
    }

    @Test
    fun recordTimerTicksEverySecondUntilStopped() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.mDataBinding.tvRecord.performClick()
        // Each one-second step runs the posted tick, which the test expects to count a second and
        // repost itself. Two seconds show as 00:02.
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
        assertEquals("00:02", activity.mDataBinding.tvRecordTime.text.toString())
        activity.mDataBinding.tvRecord.performClick()
        // The second click removes the task, so three more seconds leave the count at 2.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(2, activity.mRecordTime)
    }

    @Test
    fun cleanupEvictsIdleAndLeakedConnectionsThenStops() {
        val pool = RealConnectionPool(5, 1, TimeUnit.MINUTES)
        val leaked = RealConnection(Socket()).apply { allocations.add(WeakReference<Any>(null)) }
        // The leaked connection holds a reference whose object is gone. The stale one went idle
        // two minutes ago, past the pool's one-minute duration.
        val stale = RealConnection(Socket()).apply { idleAtNanos = System.nanoTime() - TimeUnit.MINUTES.toNanos(2) }
        pool.connections.add(leaked)
        pool.connections.add(stale)
        // Set first so the test can see the cleanup pass clear it once the pool is empty.
        pool.cleanupRunning = true
        DispatchRunnable(pool, 2).run()
        assertTrue(pool.connections.isEmpty())
        assertFalse(pool.cleanupRunning)
        assertTrue(leaked.socket().isClosed && stale.socket().isClosed)
    }

    @Test
    fun pingWritesFrameAndRestoresThreadName() {
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { server ->
            val connection = Http2Connection("test", Socket(server.inetAddress, server.localPort), 0)
            val name = Thread.currentThread().name
            DispatchRunnable(connection, 3).run()
            val input = DataInputStream(server.accept().getInputStream())
            // The 17 bytes are a 9-byte HTTP/2 frame header plus the 8-byte payload. The header
            // opens with length 8 in three bytes, then type 6, which HTTP/2 assigns to PING, then
            // flags 0.
            val frame = ByteArray(17).also { input.readFully(it) }
            assertEquals(listOf(0, 0, 8, 6, 0), frame.take(5).map { it.toInt() })
            // The ping is expected to leave the calling thread's name as it was.
            assertEquals(name, Thread.currentThread().name)
            connection.close()
        }
    }

    @Test
    fun reportRunsWhenOnlyEmptyCountIsSet() {
        VmsIdClient(app)
        VmsIdClient.oaidEmptyCount = 3
        DispatchRunnable(VmsIdClient(app), 18).run()
        // The report is expected to run and zero the count when only the count is non-zero.
        assertEquals(0, VmsIdClient.oaidEmptyCount)
    }

    @Test
    fun adWinAndReleaseClearTheAd() {
        val ad = KsAd()
        // The win posts to the main looper. A cpm of 12.7 is expected to become a win price of 12,
        // with the fraction dropped.
        KsBidAd(12.7, ad).onBidWin()
        val holder = KsRewardVideoHolder(ad.apply { setRewardAdInteractionListener(Any()) })
        holder.onDestroy()
        shadowOf(Looper.getMainLooper()).idle()
        var ran = 0
        KsAdTask { ran++ }.post()
        KsAdJob { ran++ }.post()
        shadowOf(Looper.getMainLooper()).idle()
        // Each of the two posted tasks is expected to run once.
        assertEquals(2, ran)
        assertEquals(12, ad.winPrice)
        // Destroying the holder is expected to clear both the ad's listener and the holder's ad.
        assertEquals(null, ad.listener)
        assertEquals(null, holder.rewardVideoAd)
    }

    @Test
    fun cropBoxStartsOnTheBitmap() {
        val intent = Intent(app, CropActivity::class.java).putExtra("path", image())
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        // A posted task places the crop box after setup, so the test waits until the box is
        // non-empty.
        waitFor { !activity.mDataBinding.cropView.cropRect.isEmpty }
        assertEquals(activity.mDataBinding.ivImage.bitmapRect, activity.mDataBinding.cropView.cropRect)
    }

    @Test
    fun splitShowsNinePieces() {
        val intent = Intent(app, SplitActivity::class.java).putExtra("path", image())
        val activity = Robolectric.buildActivity(SplitActivity::class.java, intent).setup().get()
        // The nine tiles arrive only after the new thread decodes the image and posts back.
        waitFor { activity.mDataBinding.splitView.childCount == 9 }
    }

    @Test
    fun savingDismissesDialogAndShowsSavedFile() {
        val activity = Robolectric.buildActivity(EditRecordActivity::class.java).setup().get()
        activity.mDataBinding.tvSave.performClick()
        // EditRecordActivity saves with a dialog, which opens on the click before the write thread
        // ends.
        assertTrue(activity.dialog!!.isShowing)
        // The posted finishing kind is expected to close the dialog and show the saved-path toast.
        waitFor { !activity.dialog!!.isShowing }
        assertEquals(app.getString(R.string.saved, activity.savedFile!!.path), toastText())
        activity.mDataBinding.titleBar.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // After a fresh layout pass, the title is expected to be padded by the width of the left
        // view.
        assertEquals(activity.mDataBinding.titleBar.leftView.width, activity.mDataBinding.titleBar.titleView.paddingLeft)
    }

    @Test
    fun selectListsPicturesAfterLoading() {
        // Copied into the external pictures folder that the select screen reads, so exactly one
        // file is listed.
        File(image()).copyTo(File(app.getExternalFilesDir("Pictures"), "a.png"), true)
        val activity = Robolectric.buildActivity(BaseSelectActivity::class.java).setup().get()
        // A null dialog is not false, so this waits until a dialog exists and is hidden.
        waitFor { activity.dialog?.isShowing == false }
        assertEquals(1, activity.mDataBinding.rv.adapter!!.itemCount)
        // New entries are unchecked, so the check mark is hidden.
        assertEquals(View.GONE, row(activity.mDataBinding.rv, 0).findViewById<View>(R.id.iv_media_checked).visibility)
        waitFor { row(activity.mDataBinding.rv, 0).findViewById<ImageView>(R.id.iv_media).drawable != null }
    }

    @Test
    fun recordListsSavedImages() {
        // Called only for the file it writes: in.png is a .png in the files folder, so the record
        // list has a first row.
        image()
        val rv = Robolectric.buildActivity(PhotoRecordActivity::class.java).setup().get().mDataBinding.rv
        waitFor { row(rv, 0).findViewById<ImageView>(R.id.iv_result).drawable != null }
    }

    @Test
    fun carouselReportsTheCentredItemWhenScrollStops() {
        val view = DiscreteScrollView(app)
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(view)
        view.showItems(11, List(3) { MyStickerBean(R.drawable.ic_sticker) })
        var centred = -1
        view.onItemChangedListeners.add { centred = it }
        row(view, 2)
        // Scrolling to position 2 and reporting the idle state is expected to notify the listeners
        // with the centred position once the looper is drained.
        view.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, centred)
        // Sticker labels are numbered from 1, so position 2 reads as 3.
        assertEquals(app.getString(R.string.sticker) + 3, row(view, 2).findViewById<TextView>(R.id.tv_sticker).text)
    }

    @Test
    fun selectedRowsSwitchIconColourAndMask() {
        val crop = Robolectric.buildActivity(CropActivity::class.java).setup().get().mDataBinding.rv
        // Row 0 is the selected ratio, so it is expected to use the selected colour and icon, and
        // row 1 the plain ones.
        assertEquals(0xFF0AD4D2.toInt(), row(crop, 0).findViewById<TextView>(R.id.tv_crop).currentTextColor)
        assertEquals(R.drawable.ic_crop_selected, shadowOf(row(crop, 0).findViewById<ImageView>(R.id.iv_crop).drawable).createdFromResId)
        assertEquals(0x40000000, row(crop, 1).findViewById<TextView>(R.id.tv_crop).currentTextColor)
        assertEquals(R.drawable.ic_crop, shadowOf(row(crop, 1).findViewById<ImageView>(R.id.iv_crop).drawable).createdFromResId)
        val record = Robolectric.buildActivity(EditRecordActivity::class.java).setup().get().mDataBinding.rv
        assertEquals(View.VISIBLE, row(record, 0).findViewById<View>(R.id.fl_mask).visibility)
        assertEquals(View.GONE, row(record, 1).findViewById<View>(R.id.fl_mask).visibility)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get().mDataBinding.rv
        // The camera's first filter bean is marked selected, so only its row shows the select
        // mark.
        assertEquals(View.VISIBLE, row(camera, 0).findViewById<View>(R.id.iv_select).visibility)
        assertEquals(View.GONE, row(camera, 1).findViewById<View>(R.id.iv_select).visibility)
    }

    @Test
    fun tipRowsWriteStepsByPosition() {
        val activity = Robolectric.buildActivity(DiscriminateActivity::class.java).setup().get()
        val rv = activity.mDataBinding.rv
        fun row(i: Int) = row(rv, i)
        fun s(id: Int) = app.getString(id)
        val first = row(0).findViewById<TextView>(R.id.tv_content).text as android.text.Spanned
        // The first tip row is expected to join two numbered steps built from string resources,
        // separated by two line breaks.
        assertEquals("1、${s(R.string.alt_step1)}${s(R.string.alt_step2)}, ${s(R.string.alt_step7)} \n\n" +
            "2、${s(R.string.alt_step1)}${s(R.string.alt_step3)}, ${s(R.string.mt_eama_on)} ", first.toString())
        val red = first.getSpans(0, first.length, ForegroundColorSpan::class.java)
        // The first foreground colour span is expected to cover exactly the alt_step2 text.
        assertEquals(s(R.string.alt_step2), first.substring(first.getSpanStart(red[0]), first.getSpanEnd(red[0])))
        assertTrue(row(1).findViewById<TextView>(R.id.tv_content).text.startsWith("1、${s(R.string.alt_step1)}${s(R.string.alt_step4)}"))
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.tv_tip).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tv_tip).visibility)
    }

    @Test
    fun colourRowsMarkTheSelectedOne() {
        val binding = Robolectric.buildActivity(TextActivity::class.java).setup().get().mDataBinding
        // The text list selects index 1 and the second list selects index 0, so these rows carry
        // the marks.
        val check = row(binding.rv, 1).findViewById<View>(R.id.iv_check)
        assertEquals(View.VISIBLE, check.visibility)
        assertEquals(R.drawable.shape_circle_4_525885, shadowOf(check.background).createdFromResId)
        assertEquals(View.GONE, row(binding.rv, 0).findViewById<View>(R.id.iv_check).visibility)
        assertEquals(View.VISIBLE, row(binding.rv2, 0).findViewById<View>(R.id.iv_confirm).visibility)
        assertEquals(View.GONE, row(binding.rv2, 1).findViewById<View>(R.id.iv_confirm).visibility)
    }

    @Test
    fun clothingAndSizeRowsWriteTheirLabels() {
        val binding = Robolectric.buildActivity(PhotoMakeActivity::class.java).setup().get().mDataBinding
        // Clothing labels are numbered from 1, so row 1 reads as 2. The size label joins the size,
        // three spaces, the pixel label and the pixels.
        assertEquals(app.getString(R.string.clothing) + 2, row(binding.rv2, 1).findViewById<TextView>(R.id.tv_clothing).text)
        assertEquals(app.getString(R.string.size) + "25x35mm   " + app.getString(R.string.pxs) + "295x413",
            row(binding.rv, 0).findViewById<TextView>(R.id.tv_size).text.toString())
    }
}
