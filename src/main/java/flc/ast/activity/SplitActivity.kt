/*
 * Decodes the image from the "path" extra on a new thread, stores it and signals through
 * SplitCallback. buildPieces then cuts the stored image into nine equal tiles in row order.
 */
package flc.ast.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import flc.ast.R
import flc.ast.databinding.ActivitySplitBinding
import split.SplitCallback
import stark.common.basic.base.BaseAc

/** Cuts the image named by the "path" extra into a three-by-three grid. */
class SplitActivity : BaseAc<ActivitySplitBinding>(R.layout.activity_split, ::ActivitySplitBinding) {
    var bitmap: Bitmap? = null

    override fun initView() {
        val path = intent.getStringExtra("path") ?: return
        Thread {
            bitmap = BitmapFactory.decodeFile(path)
            SplitCallback(this).onImageReady()
        }.start()
    }

    companion object {
        fun buildPieces(activity: SplitActivity): List<Bitmap> {
            val image = activity.bitmap ?: return emptyList()
            // Integer division drops the remainder. A 90 by 60 image gives 30 by 20 tiles, and a
            // 100-wide one loses its last column. Under 3 pixels a side gives 0, and createBitmap
            // throws.
            val w = image.width / 3
            val h = image.height / 3
            // Index i is column i % 3 and row i / 3, so i = 5 starts at x = 2w, y = h.
            return (0 until 9).map { Bitmap.createBitmap(image, it % 3 * w, it / 3 * h, w, h) }
        }
    }
}
