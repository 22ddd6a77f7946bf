/*
 * Binds a list of photos to rows, each with a Glide thumbnail and a checkbox whose state is kept
 * in checkedStates by position. Each row's view carries its position as a tag. The shared click
 * and long-click handlers pass that position on to an optional PhotoItemListener. toggleChecked
 * flips a stored state and rebinds that row.
 */
package com.britelin.recoverymaster.functions.photo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britelin.recoverymaster.R
import model.PhotoItem

class PhotoAdapter(
    private val context: Context,  //上下文
    private val photoList: List<PhotoItem> //适配数据
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>(), View.OnClickListener {
    // 记录每一项的勾选状态
    val checkedStates: MutableMap<Int, Boolean> = HashMap()
    /**
     * Optional; while it is null, clicks are ignored.
     */
    var listener: PhotoItemListener? = null

    //设置接口，点击事件和长按事件
    interface PhotoItemListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemLongClick(view: View?, position: Int): Boolean
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.G0)
        val checkBox: CheckBox = itemView.findViewById(R.id.H0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.D, parent, false) //绑定内容
        view.setOnClickListener(this)
        // Reads the position from the tag set during binding; with no listener it returns false,
        // so the long press is not consumed.
        view.setOnLongClickListener { listener?.onItemLongClick(it, it.tag as Int) ?: false }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photo = photoList[position] // 当前项数据
        // The tag is rewritten on every bind, so recycled views report their current position to
        // onClick and the long-click handler.
        holder.itemView.tag = position
        // 勾选状态变化时记录下来
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkedStates[position] = isChecked
        }
        // 没有记录的项默认未勾选
        if (checkedStates[position] == null) {
            checkedStates[position] = false
        }
        val isChecked = checkedStates[position]
        if (isChecked != null) {
            // This position's listener was attached first, so setChecked, which fires it, stores
            // the same value here instead of changing the state of the row this view showed
            // before.
            holder.checkBox.setChecked(isChecked)
        }
        // 加载缩略图
        Glide.with(context).load(photo.path)
            .placeholder(R.mipmap.G).error(R.mipmap.y)
            .into(holder.thumbnail)
    }

    override fun getItemCount(): Int {
        return photoList.size
    }

    //切换是否已被勾选
    fun toggleChecked(position: Int) {
        // Every bound position has an entry, so the !! holds there, while a position never bound
        // throws. For example, false becomes true, and notifyItemChanged rebinds the row to show
        // it.
        checkedStates[position] = !(checkedStates[position]!!)
        notifyItemChanged(position)
    }

    override fun onClick(v: View) {
        if (listener != null) {
            listener!!.onItemClick(v, v.tag as Int)
        }
    }
}
