/*
 * Provides showItems, which gives a RecyclerView a fresh horizontal layout and a single-provider
 * adapter. It also provides the editing base class, whose subclasses fill their lists after the
 * image is set. Saving draws the image view into a bitmap on the main thread; only the PNG write
 * runs on the new thread.
 */
package flc.ast.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchRunnable
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.valtaza.camera.kit.height.MultiStyleItemProvider
import flc.ast.R
import flc.ast.databinding.ActivityEditBinding
import stark.common.basic.base.BaseAc
import java.io.File

/** Shows the items in a horizontal list bound by MultiStyleItemProvider(type). */
fun RecyclerView.showItems(type: Int, items: List<Any>) {
    // Each call replaces the layout manager and the adapter, so calling again drops the old rows.
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    adapter = BaseProviderMultiAdapter<Any>().apply {
        addItemProvider(MultiStyleItemProvider(type))
        setList(items)
    }
}

/**
 * An editing screen on the image named by the "path" extra. Save renders the image off the main
 * thread into the files folder, then posts the screen's finishing kind.
 */
abstract class EditActivity(private val kind: Int, private val withDialog: Boolean) :
    BaseAc<ActivityEditBinding>(R.layout.activity_edit, ::ActivityEditBinding) {
    var savedFile: File? = null

    override fun initView() {
        intent.getStringExtra("path")?.let { mDataBinding.ivImage.setImageBitmap(BitmapFactory.decodeFile(it)) }
        mDataBinding.tvSave.setOnClickListener { save() }
        showLists()
    }

    abstract fun showLists()

    private fun save() {
        if (withDialog) showDialog(getString(R.string.save))
        val view = mDataBinding.ivImage
        // Before layout the view is 0 by 0, which createBitmap rejects. The floor of 1 turns that
        // case into a 1 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        Thread {
            // Two saves from one screen in the same millisecond share a name, and the later one
            // overwrites the earlier.
            val file = File(filesDir, "${javaClass.simpleName}_${System.currentTimeMillis()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // This is set before the kind is posted, so the main-thread handler of that kind can
            // read the path.
            savedFile = file
            mHandler.post(DispatchRunnable(this, kind))
        }.start()
    }

    fun showSaved() = ToastUtils.show(getString(R.string.saved, savedFile?.path))
}
