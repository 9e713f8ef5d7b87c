/* Stand-in for the title bar library: a back button and a title that stays centred beside it. */
package com.hjq.bar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.dispatch.DispatchRunnable

class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnLayoutChangeListener {
    val leftView = TextView(context).apply { text = "<"; setPadding(32, 24, 32, 24) }
    val titleView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        leftView.setOnClickListener { (context as? Activity)?.finish() }
        titleView.text = (context as? Activity)?.title
        post(DispatchRunnable(this, 19))
    }

    /** Pads the title on both sides by the back button's width so it stays centred and clear of it. */
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (titleView.paddingLeft != leftView.width) titleView.setPadding(leftView.width, 0, leftView.width, 0)
    }
}
