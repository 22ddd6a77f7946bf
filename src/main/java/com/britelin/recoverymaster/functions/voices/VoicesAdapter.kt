/*
 * Shows each voice file as a row with a check box, a fixed icon and its name, and records per-row
 * check state in checkedStates, which the owning screen reads to pick files to copy. Every row
 * view shares this adapter as its click listener. onBindViewHolder stores the position in the
 * view's tag, and onClick reads it back to call the registered listener.
 */
package com.britelin.recoverymaster.functions.voices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.britelin.recoverymaster.R
import model.VoiceFile

class VoicesAdapter(private val context: Context, private val voices: List<VoiceFile>) :
    RecyclerView.Adapter<VoicesAdapter.ViewHolder>(), View.OnClickListener {

    var listener: OnItemClickListener? = null
    /**
     * Keyed by adapter position; a position gets an entry, false, the first time it is bound, so
     * toggleChecked needs a bound position.
     */
    val checkedStates: MutableMap<Int, Boolean> = HashMap()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.e2)
        val icon = itemView.findViewById<ImageView>(R.id.d2)
        val title = itemView.findViewById<TextView>(R.id.f2)
    }

    private fun updateCheckedState(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        checkedStates[position] = isChecked
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voice = voices[position]
        holder.itemView.tag = position
        // The listener is replaced before isChecked is set, because on a recycled holder the old
        // listener would otherwise write this row's state into the previous position. For example,
        // a holder that showed checked row 3, reused for row 7, writes false only to entry 7.
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateCheckedState(position, buttonView, isChecked)
        }
        if (checkedStates[position] == null) checkedStates[position] = false
        checkedStates[position]?.let {
            holder.checkBox.isChecked = it
        }
        // 显示文件图标
        holder.icon.setImageResource(R.mipmap.d0)
        // 显示文件名称
        holder.title.text = voice.name

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.I, parent, false)
        view.setOnClickListener(this)
        return ViewHolder(view)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Throws if the position has never been bound, since !! finds no entry. notifyItemChanged
     * rebinds the row so its check box shows the new state.
     */
    fun toggleChecked(position: Int) {
        val isChecked = checkedStates[position]!!
        checkedStates[position] = !isChecked
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = voices.size

    /**
     * The tag is the Int set in onBindViewHolder, so the position is the one from the last bind.
     */
    override fun onClick(v: View) {
        listener?.onItemClick(v, v.tag as Int)
    }

    interface OnItemClickListener {
        fun onItemLongClick(itemView: View?, position: Int): Boolean
        fun onItemClick(itemView: View?, position: Int)
    }

}
