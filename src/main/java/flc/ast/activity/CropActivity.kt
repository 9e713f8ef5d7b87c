/*
 * Decodes the image from the "path" extra, lists three ratio choices with the first selected, then
 * posts a task of the screen's kind to the image view. CutActivity reuses all of it with its own
 * binding and kind.
 */
package flc.ast.activity

import android.graphics.BitmapFactory
import android.view.View
import app.dispatch.DispatchRunnable
import flc.ast.R
import flc.ast.bean.MyCropBean
import flc.ast.databinding.ActivityCropBinding
import flc.ast.databinding.ActivityCutBinding
import stark.common.basic.base.BaseAc

/** Shows the image named by the "path" extra under a crop box that starts on the image. */
open class CropActivity(bind: (View) -> ActivityCropBinding = ::ActivityCropBinding, private val kind: Int = 9) :
    BaseAc<ActivityCropBinding>(R.layout.activity_crop, bind) {
    override fun initView() {
        intent.getStringExtra("path")?.let { mDataBinding.ivImage.setImageBitmap(BitmapFactory.decodeFile(it)) }
        mDataBinding.rv.showItems(5, listOf("Free", "1:1", "3:4").mapIndexed { i, name ->
            MyCropBean(name, R.drawable.ic_crop, R.drawable.ic_crop_selected, i == 0)
        })
        // This is posted through the view so it runs once the view is attached. A test expects the
        // crop box to match the drawn image at that point.
        mDataBinding.ivImage.post(DispatchRunnable(this, kind))
    }
}

class CutActivity : CropActivity(::ActivityCutBinding, 10)
