package com.britelin.recoverymaster.functions.videos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.VideosItemBinding
import model.MediaItem

/**
 * Video thumbnails (a frame of each file) with a checkbox, hidden on "ViewVideos". Checked states
 * are kept by adapter position; plain clicks go to itemListener.
 */
class VideosAdapter(
    private val context: Context,
    private val videos: List<MediaItem>,
    private val useType: String
) : RecyclerView.Adapter<VideosAdapter.ViewHolder>(), View.OnClickListener {

    var itemListener: ItemListener? = null
    val checkedStates: MutableMap<Int, Boolean> = HashMap()

    interface ItemListener {
        fun onItemLongClick(itemView: View?, position: Int): Boolean
        fun onItemClick(itemView: View?, position: Int)
    }

    inner class ViewHolder(val binding: VideosItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = VideosItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener(this)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.tag = position
        val checkBox = holder.binding.videosCheckBox
        checkBox.setOnCheckedChangeListener { _, isChecked -> checkedStates[position] = isChecked }
        if (!checkedStates.containsKey(position)) checkedStates[position] = false
        checkBox.isChecked = checkedStates[position]!!
        checkBox.visibility = if (useType == "ViewVideos") View.GONE else View.VISIBLE
        Glide.with(context)
            .asBitmap()
            .load(videos[position].path)
            .placeholder(R.mipmap.C)
            .error(R.mipmap.x)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.binding.videosImageView)
    }

    override fun getItemCount(): Int = videos.size

    fun toggleChecked(position: Int) {
        checkedStates[position] = !checkedStates[position]!!
        notifyItemChanged(position)
    }

    override fun onClick(view: View) {
        itemListener?.onItemClick(view, view.tag as Int)
    }
}
