/* Stand-in for the base library's round layout: a filled circle behind its children. */
package stark.common.basic.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout

class CircleRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    fun setColor(color: Int) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }
}
