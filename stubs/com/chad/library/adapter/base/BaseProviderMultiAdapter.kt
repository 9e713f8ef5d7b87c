/* Stand-in for the list-adapter library's multi-type adapter: each row is bound by the provider of its view type. */
package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseProviderMultiAdapter<T : Any> : RecyclerView.Adapter<BaseViewHolder>() {
    private val providers = SparseArray<BaseItemProvider>()
    val data = mutableListOf<T>()

    fun addItemProvider(provider: BaseItemProvider) = providers.put(provider.itemViewType, provider)

    fun setList(list: Collection<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /** Without an override every row uses the first provider. */
    open fun getItemType(data: List<T>, position: Int) = providers.keyAt(0)

    override fun getItemViewType(position: Int) = getItemType(data, position)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A view type with no registered provider fails here on null, where the library throws an
        // IllegalStateException asking for addItemProvider first.
        val provider = providers[viewType]
        provider.context = parent.context
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(provider.layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        providers[holder.itemViewType].convert(holder, data[position])
}
