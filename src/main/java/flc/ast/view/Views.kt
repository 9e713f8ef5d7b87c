/*
 * Provides the views of the crop and split screens. These are an image view that reports where its
 * picture lands, an overlay that outlines a rectangle, and a three-column grid of tiles.
 */
package flc.ast.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView

/** An image view that tells where its bitmap is drawn. */
class CropImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /**
     * Maps the drawable's own size through the image matrix, then shifts it by the padding the
     * matrix leaves out. For example, a 90 by 60 drawable scaled by 2 with padding 10 gives 10,10
     * to 190,130. No drawable gives an empty rect.
     */
    val bitmapRect: RectF
        get() {
            val d = drawable ?: return RectF()
            return RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also {
                imageMatrix.mapRect(it)
                it.offset(paddingLeft.toFloat(), paddingTop.toFloat())
            }
        }
}

/** Draws the crop box. */
class CropView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val cropRect = RectF()
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    fun setCropRect(rect: RectF) {
        // Copies the values and redraws, so the caller may reuse its rect.
        cropRect.set(rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) = canvas.drawRect(cropRect, paint)
}

/** Shows the pieces of a split image in rows of three. */
class SplitView(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {
    init {
        columnCount = 3
    }

    /**
     * Appends without clearing, so each call adds to the tiles already shown.
     */
    fun addPieces(pieces: List<Bitmap>) = pieces.forEach { addView(ImageView(context).apply { setImageBitmap(it) }) }
}
