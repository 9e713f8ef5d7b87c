/* Stand-in for the carousel library's list view: reports the centred item once scrolling settles (DispatchRunnable kind 8). */
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchRunnable

class DiscreteScrollView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    companion object {
        /** Orientation used by new views. */
        @JvmField
        var defaultOrientation = LinearLayoutManager.HORIZONTAL
    }

    val onItemChangedListeners = mutableListOf<(Int) -> Unit>()

    init {
        layoutManager = LinearLayoutManager(context, defaultOrientation, false)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == SCROLL_STATE_IDLE) post(DispatchRunnable(this, 8))
    }

    /** Tells the listeners which adapter position lies nearest the centre. */
    fun notifyCurrentItemChanged() {
        val center = width / 2
        val child = (0 until childCount).map { getChildAt(it) }
            .minByOrNull { Math.abs((it.left + it.right) / 2 - center) } ?: return
        val position = getChildAdapterPosition(child)
        onItemChangedListeners.forEach { it(position) }
    }
}
