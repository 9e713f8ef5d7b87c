/* Stand-in for the list-adapter library's view holder. */
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Searches itemView on every call, where the library caches each found view by its id.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }

    fun setTextColor(id: Int, color: Int) = apply { getView<TextView>(id).setTextColor(color) }

    fun setImageResource(id: Int, res: Int) = apply { getView<ImageView>(id).setImageResource(res) }

    fun setBackgroundColor(id: Int, color: Int) = apply { getView<View>(id).setBackgroundColor(color) }

    fun setBackgroundResource(id: Int, res: Int) = apply { getView<View>(id).setBackgroundResource(res) }
}
