/*
 * Binds each PictureItem's path into a Glide-loaded thumbnail beside a checkbox. Checked state
 * lives in checkedStates, keyed by adapter position rather than stored in the views, so recycled
 * holders redraw the right state. Row clicks go to the adapter's own onClick, which reads the
 * position from the view tag and forwards it to the registered ItemClickListener. toggleChecked
 * flips a stored state and rebinds that row, and getCheckedStates exposes the live map so callers
 * can read the selection. A useType of "ViewPicture" hides the checkboxes but still records their
 * state.
 */
package com.britelin.recoverymaster.functions.picture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.britelin.recoverymaster.R
import model.PictureItem
import java.lang.ref.WeakReference

/**
 * States are keyed by position, not by item, so if the list changes they stay tied to positions.
 */
class PictureAdapter(
    private val context: Context,
    private val pictures: List<PictureItem>,
    private val useType: String // 用于判断使用页面, 来控制复选框是否显示

) :
    RecyclerView.Adapter<PictureAdapter.ViewHolder>(), View.OnClickListener {

    /**
     * Null until setItemClickListener is called, and clicks are ignored while it is null.
     */
    private var listener: ItemClickListener? = null
    /**
     * An entry is added the first time a position is bound, so a position that was never bound has
     * no entry.
     */
    private val checkedStates: MutableMap<Int, Boolean> = HashMap() // 状态诶用来记录图片是否勾选

    // 定义一个接口
    interface ItemClickListener {
        fun onItemLongClick(view: View?, position: Int): Boolean
        fun onItemClick(view: View?, position: Int)
    }

    // 返回 checkedStates 的值
    fun getCheckedStates(): MutableMap<Int, Boolean> {
        // The live map is returned, not a copy, so a caller's edits show up at the next bind.
        return checkedStates
    }

    // 创建ViewHolder的内部类，它持有一个ImageView和一个CheckBox。
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 声明一个ImageView实例，用于显示图片。
        internal val thumbnail: ImageView = itemView.findViewById(R.id.O0)

        // 声明一个CheckBox实例，用于绑定复选框
        internal val checkBox: CheckBox = itemView.findViewById(R.id.q)

        // 函数获取绑定的CheckBox实例对象
        fun getCheckBox(): CheckBox {
            return checkBox
        }

        // 函数获取绑定的ImageView实例对象
        fun getThumbnail(): ImageView {
            return thumbnail
        }

    }

    /**
     * The new checkbox listener is set before isChecked is assigned; otherwise a recycled holder's
     * old listener, tied to its previous position, would write this row's value into that
     * position's entry. Assigning isChecked then fires the new listener with the same value, which
     * leaves the map unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // 获取指定位置的照片项
        val picture = pictures[position]

        // 设置 ItemView 的 tag
        holder.itemView.tag = position


        //------------------------------控制复选框不被重复触发------------
        // 为 holder 的 checkBox 设置 OnCheckedChangeListener
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateCheckedState(position, buttonView, isChecked)
        }

        // 检查 checkedStates 是否包含当前 holder 的位置索引
        if (!checkedStates.containsKey(position)) {
            // 如果不包含，将其状态设置为 false，表示未选中
            checkedStates[position] = false
        }

        // 根据 checkedStates 中对应位置的状态设置 checkBox 是否选中
        holder.checkBox.isChecked = checkedStates[position]!!
        //------------------------------------------------------------


        //--------------------对不同使用页面来控制复选框是否可点击
        if (useType.equals("ViewPicture")){
            // Hiding the checkbox does not stop its state from being stored for this position.
            holder.checkBox.visibility = View.GONE // 控制复选框是否显示,不显示
        } else {
            holder.checkBox.visibility = View.VISIBLE // 控制复选框是否显示,显示
        }

        // 使用Glide加载图片
        val thumbnailReference = WeakReference(holder.thumbnail) // 构建弱引用
        // The holder still holds the view strongly here, so this check passes whenever a holder is
        // bound.
        if (thumbnailReference.get() != null){
            // Loading into the same ImageView again replaces Glide's earlier request for that
            // view, so a recycled row does not show a stale thumbnail.
            Glide.with(context) // 绑定到当前活动的Glide实例
                .asBitmap() // 以Bitmap形式加载
                .load(picture.path) // 加载图片路径
                .placeholder(R.mipmap.C)
                .error(R.mipmap.x)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail) // 将图片加载到imageView
        }

    }

    /**
     * Every new row uses the adapter as its click listener, and onClick reads the position from
     * the tag set during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 创建一个新的视图，包含一个ImageView
        val view = LayoutInflater.from(parent.context).inflate(R.layout.E, parent, false)
        // 为 item 视图设置点击监听器
        view.setOnClickListener(this)
        return ViewHolder(view)
    }

    /**
     * Passing null turns off click forwarding.
     */
    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * The position must have been bound before, or the !! throws; for example, a stored false
     * becomes true, and the rebind then checks the box.
     */
    fun toggleChecked(position: Int) {
        // 切换指定位置的 CheckBox 的选中状态
        val currentState = checkedStates[position]!!
        checkedStates[position] = !currentState // 切换状态
        notifyItemChanged(position) // 通知更新特定项目
    }

    // 定义一个函数updateCheckedState(),接受位置索引parameter, 是否为选中 booleanvalue.作为参数
    private fun updateCheckedState(position: Int, buttonView: CompoundButton, isChecked: Boolean) {

        // 检查当前位置的状态是否已经设为isChecked状态，如果不是，则更新它
        if (checkedStates[position] != isChecked) {
            // 更新该位置项的选中状态为传入的isChecked值
            checkedStates[position] = isChecked
        }
    }
    /**
     * Each picture in the list gives one row.
     */
    override fun getItemCount(): Int {
        return pictures.size
    }

    override fun onClick(view: View) {
        listener?.let {
            // The tag holds the position from the row's last bind and is always an Int, because
            // onBindViewHolder sets it before any click can happen.
            val position = view.tag as Int // 获取此时View绑定的标签值,转换到int类型
            // 触发 listener 的点击事件
            it.onItemClick(view, position)
        }
    }

}
