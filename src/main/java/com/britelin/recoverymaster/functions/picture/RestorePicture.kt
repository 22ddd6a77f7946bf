package com.britelin.recoverymaster.functions.picture

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.britelin.recoverymaster.databinding.ActivityRestorePictureBinding
import com.britelin.recoverymaster.functions.WeChatFiles
import model.PictureItem

/** WeChat pictures: lists the folder's images in a 4-column grid, a tap selects, recover copies into DCIM/MyRecover. */
class RestorePicture : AppCompatActivity() {
    private lateinit var binding: ActivityRestorePictureBinding
    private val items = ArrayList<PictureItem>()
    private val adapter = PictureAdapter(this, items, "RestorePicture")
    private val weChat = WeChatFiles(this, listOf("jpg", "png", "gif", "jpeg", "bmp")) {
        it.mapTo(items) { file -> PictureItem("picture", file.path) }
        adapter.notifyDataSetChanged()
        binding.imageNumber.text = "图片${items.size}张"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestorePictureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener(object : PictureAdapter.ItemClickListener {
            override fun onItemLongClick(view: View?, position: Int): Boolean {
                adapter.toggleChecked(position)
                return true
            }

            override fun onItemClick(view: View?, position: Int) {
                adapter.toggleChecked(position)
            }
        })
        binding.recoverButton.setOnClickListener {
            weChat.recover(adapter.getCheckedStates(), "DCIM/MyRecover", ViewPicture::class.java)
        }
        weChat.load()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        weChat.onResult(data)
    }
}
