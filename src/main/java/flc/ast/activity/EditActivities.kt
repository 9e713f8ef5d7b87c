/*
 * Declares the editing screens built on EditActivity. Each passes its finishing kind and whether
 * saving shows a dialog, and fills one or two lists in showLists. Each companion's onTaskFinished
 * takes the screen and shows the saved-path toast.
 */
package flc.ast.activity

import com.valtaza.camera.kit.height.AltimeterRetItem
import com.valtaza.camera.kit.height.TipItem
import flc.ast.R
import flc.ast.bean.MyClothingBean
import flc.ast.bean.MyColorBean
import flc.ast.bean.MyPicFilterBean
import flc.ast.bean.MySizeBean
import flc.ast.bean.MyStickerBean

class DiscriminateActivity : EditActivity(11, false) {
    override fun showLists() {
        // Rows are titled with the tip text and 1, 2 and 3, taken from the index plus one.
        mDataBinding.rv.showItems(0, List(3) { TipItem(getString(R.string.tip) + " " + (it + 1), R.drawable.ic_tip) })
        // The base class has already set the image by now. A null drawable, as when no image was
        // set, reads as 0px for both sizes.
        val image = mDataBinding.ivImage.drawable
        mDataBinding.rv2.showItems(1, listOf(
            AltimeterRetItem("W", "${image?.intrinsicWidth ?: 0}px"),
            AltimeterRetItem("H", "${image?.intrinsicHeight ?: 0}px"),
        ))
    }

    companion object {
        /**
         * Shows the toast for the path this screen saved last.
         */
        fun onTaskFinished(activity: DiscriminateActivity) = activity.showSaved()
    }
}

class EditRecordActivity : EditActivity(12, true) {
    override fun showLists() = mDataBinding.rv.showItems(7, listOf("Original", "Mono", "Warm").mapIndexed { i, name ->
        MyPicFilterBean(R.drawable.ic_filter, name, i == 0)
    })

    companion object {
        fun onTaskFinished(activity: EditRecordActivity) = activity.showSaved()
    }
}

class PhotoMakeActivity : EditActivity(13, false) {
    override fun showLists() {
        mDataBinding.rv.showItems(10, listOf(MySizeBean("1 inch", "25x35mm", "295x413"), MySizeBean("2 inch", "35x49mm", "413x579")))
        mDataBinding.rv2.showItems(3, List(3) { MyClothingBean(R.drawable.ic_clothing, it == 0) })
    }

    companion object {
        fun onTaskFinished(activity: PhotoMakeActivity) = activity.showSaved()
    }
}

/** Lists the images saved so far. */
class PhotoRecordActivity : EditActivity(14, true) {
    /**
     * Lists every .png in the files folder, which includes the saves of all editing screens, in
     * the order listFiles returns them.
     */
    override fun showLists() =
        mDataBinding.rv.showItems(9, filesDir.listFiles().orEmpty().filter { it.name.endsWith(".png") }.map { it.path })

    companion object {
        fun onTaskFinished(activity: PhotoRecordActivity) = activity.showSaved()
    }
}

class StickerActivity : EditActivity(16, false) {
    override fun showLists() = mDataBinding.rv.showItems(11, List(4) { MyStickerBean(R.drawable.ic_sticker) })

    companion object {
        fun onTaskFinished(activity: StickerActivity) = activity.showSaved()
    }
}

class TextActivity : EditActivity(17, false) {
    override fun showLists() {
        // The text list marks the second colour and the second list marks the first.
        val colors = listOf("#FFFFFF", "#000000", "#FF0000", "#0AD4D2")
        mDataBinding.rv.showItems(4, colors.mapIndexed { i, c -> MyColorBean(c, i == 1) })
        mDataBinding.rv2.showItems(2, colors.mapIndexed { i, c -> MyColorBean(c, i == 0) })
    }

    companion object {
        fun onTaskFinished(activity: TextActivity) = activity.showSaved()
    }
}
