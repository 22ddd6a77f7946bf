package com.britelin.recoverymaster.functions.documents

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.britelin.recoverymaster.databinding.ActivityRestoreDocumentBinding
import com.britelin.recoverymaster.functions.WeChatFiles

/** WeChat documents and archives: lists them, a tap selects, recover copies into DCIM/MyRecover/file. */
class RestoreDocuments : AppCompatActivity() {
    private lateinit var binding: ActivityRestoreDocumentBinding
    private lateinit var adapter: DocumentsAdapter
    private val weChat = WeChatFiles(this, listOf("doc", "docx", "pdf", "xls", "xlsx", "zip", "7z", "rar")) {
        adapter.notifyDataSetChanged()
        binding.documentsNumber.text = "文件" + it.size + "个"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestoreDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.documentsRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DocumentsAdapter(weChat.files, "RestoreDocuments")
        binding.documentsRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(MediaDocuments.ItemListener(adapter))
        binding.documentsRecoverButton.setOnClickListener {
            weChat.recover(adapter.checkedStates, "DCIM/MyRecover/file", ViewDocuments::class.java)
        }
        weChat.load()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        weChat.onResult(data)
    }
}
