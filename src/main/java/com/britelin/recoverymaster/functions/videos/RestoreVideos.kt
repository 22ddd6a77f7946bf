package com.britelin.recoverymaster.functions.videos

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.britelin.recoverymaster.databinding.ActivityMediaVideosBinding
import com.britelin.recoverymaster.functions.WeChatFiles
import model.MediaItem

/** WeChat videos: lists the folder's .mp4 files in a 4-column grid, a tap selects, recover copies into DCIM/MyRecover. */
class RestoreVideos : AppCompatActivity() {
    private lateinit var binding: ActivityMediaVideosBinding
    private val items = ArrayList<MediaItem>()
    private val adapter = VideosAdapter(this, items, "RestoreVideos")
    private val weChat = WeChatFiles(this, listOf("mp4")) {
        it.mapTo(items) { file -> MediaItem("videos", file.path) }
        adapter.notifyDataSetChanged()
        binding.mediaVideosNumber.text = "视频" + items.size + "个"
        binding.mediaVideosText.text = if (items.isEmpty()) "没有扫描出视频" else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videosRecyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.videosRecyclerView.adapter = adapter
        adapter.itemListener = MediaVideos.SelectionListener(adapter)
        binding.mediaVideosRecoverButton.setOnClickListener {
            weChat.recover(adapter.checkedStates, "DCIM/MyRecover", ViewVideos::class.java)
        }
        weChat.load()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        weChat.onResult(data)
    }
}
