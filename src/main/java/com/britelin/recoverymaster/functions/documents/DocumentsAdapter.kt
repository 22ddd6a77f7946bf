/*
 * Binds DocumentItem entries to rows that show an icon chosen by file extension, the item's title
 * and a checkbox. Checkbox states are stored per adapter position in checkedStates: they are set
 * to false on first bind and changed by the checkbox listener or by toggleChecked. A row click
 * reaches this adapter's onClick, which reads the position that binding stored in the row's tag
 * and forwards it to the registered listener. When useType is "ViewDocuments", the checkboxes are
 * hidden.
 */
package com.britelin.recoverymaster.functions.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.britelin.recoverymaster.R
import model.DocumentItem

class DocumentsAdapter(
    private val documentsList: MutableList<DocumentItem>,
    private val useType: String
) : RecyclerView.Adapter<DocumentsAdapter.ViewHolder>(), View.OnClickListener {
    /**
     * Keyed by position, not by item, so removing or reordering documentsList would attach states
     * to the wrong rows.
     */
    val checkedStates: MutableMap<Int, Boolean> = HashMap()

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemLongClick(view: View?, position: Int): Boolean
    }

    private var listener: OnItemClickListener? = null

    private fun onItemCheckedChanged(position: Int, buttonView: CompoundButton?, isChecked: Boolean) {
        checkedStates[position] = isChecked
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = documentsList[position]
        // onClick reads this tag back as the clicked position.
        holder.itemView.setTag(position)

        // 设置CheckBox状态变化监听器
        holder.checkBox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onItemCheckedChanged(
                position,
                buttonView,
                isChecked
            )
        })
        if (checkedStates[position] == null) {
            // Gives each bound position an entry, which toggleChecked needs, because it
            // dereferences the stored value with !!.
            checkedStates[position] = false
        }

        val isChecked = checkedStates[position]
        if (isChecked != null) {
            holder.checkBox.setChecked(isChecked)
        }

        if (useType == "ViewDocuments") {
            holder.checkBox.visibility = View.GONE
        } else {
            holder.checkBox.visibility = View.VISIBLE
        }

        // Extensions are compared exactly, so a value such as "PDF" falls through to the default
        // icon.
        if (item.extension == "7z" || item.extension == "zip" || item.extension == "rar") {
            holder.icon.setImageResource(R.mipmap.j0)
        } else if (item.extension == "pdf") {
            holder.icon.setImageResource(R.mipmap.O)
        } else if (item.extension == "txt") {
            holder.icon.setImageResource(R.mipmap.Y)
        } else if (item.extension == "docx" || item.extension == "doc") {
            holder.icon.setImageResource(R.mipmap.w)
        } else if (item.extension == "xls" || item.extension == "xlsx") {
            holder.icon.setImageResource(R.mipmap.h0)
        } else {
            holder.icon.setImageResource(R.mipmap.L)
        }
        holder.title.setText(item.title)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.y, parent, false)
        view.setOnClickListener(this)
        return ViewHolder(view)
    }

    public override fun getItemCount(): Int {
        return documentsList.size
    }

    public override fun onClick(v: View) {
        if (listener != null) {
            // The cast depends on onBindViewHolder having set an Int tag on this row view.
            listener!!.onItemClick(v, v.getTag() as Int)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun toggleChecked(position: Int) {
        val currentState = checkedStates[position]
        // notifyItemChanged rebinds the row, and that rebind copies the flipped value onto the
        // checkbox.
        checkedStates[position] = !currentState!!
        // 通知数据发生变化，以便更新 UI
        notifyItemChanged(position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.y)!!
        val icon: ImageView = view.findViewById<ImageView>(R.id.x)!!
        val title: TextView = view.findViewById<TextView>(R.id.z)!!
    }
}
