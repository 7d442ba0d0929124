/*
 * A RecyclerView adapter whose rows all share one inflated layout and are filled by a
 * caller-supplied function; its holder looks up child views by id and sets text.
 */
package com.mivono.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * One item layout for every row; the converter fills a row from its item. The list given to
 * [setData] is kept by reference, so callers change it and notify.
 */
open class BaseAdapter<T>(@LayoutRes private val itemLayout: Int) :
    RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>>() {

    /**
     * Starts empty, so the list shows no rows until setData.
     */
    private var items: MutableList<T> = mutableListOf()
    /**
     * While null, rows are inflated but left unfilled.
     */
    private var converter: ((BaseViewHolder<T>, T) -> Unit)? = null

    fun setData(list: MutableList<T>) {
        items = list
        notifyDataSetChanged()
    }

    fun setConvert(convert: (BaseViewHolder<T>, T) -> Unit) {
        converter = convert
    }

    /**
     * Same as setConvert; whichever is called last wins.
     */
    fun setConverter(convert: (BaseViewHolder<T>, T) -> Unit) = setConvert(convert)

    /**
     * Inflated against the parent for its layout params but not attached; RecyclerView attaches
     * the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        converter?.invoke(holder, items[position])
    }

    override fun getItemCount(): Int = items.size

    class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun <V : View> getView(@IdRes id: Int): V? = itemView.findViewById(id)

        /**
         * A missing view is skipped without error.
         */
        fun setText(@IdRes id: Int, text: CharSequence?) {
            getView<TextView>(id)?.text = text
        }
    }
}
