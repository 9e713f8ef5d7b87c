/*
 * Finds the views of the crop, cut, split and edit screens by id once, on an inflated root. Every
 * lookup runs at construction, so a layout that lacks an id fails there with a null in a non-null
 * field.
 */
package flc.ast.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import flc.ast.R
import flc.ast.view.CropImageView
import flc.ast.view.CropView
import flc.ast.view.SplitView

/**
 * This is open so the cut screen can use the same views under its own type.
 */
open class ActivityCropBinding(val root: View) {
    @JvmField val ivImage: CropImageView = root.findViewById(R.id.iv_image)
    @JvmField val cropView: CropView = root.findViewById(R.id.crop_view)
    @JvmField val rv: RecyclerView = root.findViewById(R.id.rv)
}

class ActivityCutBinding(root: View) : ActivityCropBinding(root)

class ActivitySplitBinding(val root: View) {
    @JvmField val splitView: SplitView = root.findViewById(R.id.split_view)
}

/**
 * Shared by the editing screens and the picture list.
 */
class ActivityEditBinding(val root: View) {
    @JvmField val titleBar: TitleBar = root.findViewById(R.id.title_bar)
    @JvmField val ivImage: ImageView = root.findViewById(R.id.iv_image)
    @JvmField val rv: RecyclerView = root.findViewById(R.id.rv)
    @JvmField val rv2: RecyclerView = root.findViewById(R.id.rv2)
    @JvmField val tvSave: TextView = root.findViewById(R.id.tv_save)
}
