/*
 * Shows a web page in a WebView, taking the URL and title from intent extras. Links to payment app
 * schemes are handed to outside apps, and a flag is set so that returning to this screen queries
 * the stored order. If the order is paid, the code marks the user as VIP, extends the VIP expiry
 * by the plan's day count, and shows a result dialog. File chooser results from onActivityResult
 * are routed to whichever pending upload callback is set.
 */
package com.britelin.recoverymaster.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.ads.AdCooldownPolicy
import api.ApiClient
import com.britelin.recoverymaster.MainActivity
import com.britelin.recoverymaster.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import goods.GoodsCatalog
import java.time.LocalDateTime
import java.time.ZoneOffset

class WebActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var ivBack: ImageView
    private lateinit var nameTxt: TextView
    private var url: String? = null

    private val TAG = "WebActivity-TAG"

    /**
     * Single-URI upload callback; it is used only when filePathCallback is null.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Set when a payment app is launched and cleared by the next onResume, so only one order query
     * runs per hand-off.
     */
    private var waitingForPayResult = false

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 10000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t)

        // Views must be bound before loadIntentData writes the title and setupWebView configures
        // the WebView.
        bindViews()
        loadIntentData()
        setupWebView()
        bindListeners()
    }

    private fun bindViews() {
        nameTxt = findViewById(R.id.e1)
        webView = findViewById(R.id.j2)
        ivBack = findViewById(R.id.K)
    }

    private fun loadIntentData() {
        url = intent.getStringExtra("url")
        nameTxt.text = intent.getStringExtra("title")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.apply {
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = false
                allowContentAccess = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            // The client is set before loadUrl below, so the first navigation already goes through
            // this interception.
            webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // alipays: / alipay — 调起支付宝
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        // The flag is set before launching, so that onResume, after the user comes
                        // back from the payment app, runs performQuery.
                        waitingForPayResult = true
                        Log.e(TAG, "alipays")
                        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                        return true
                    }
                    // weixin:// — 调起微信，需处理未安装微信的情况
                    if (url.startsWith("weixin://")) {
                        waitingForPayResult = true
                        Log.e(TAG, "weixin")
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                        } catch (e: ActivityNotFoundException) {
                            // No app was opened, so there will be no return to query for; the
                            // dialog closes this activity instead.
                            waitingForPayResult = false
                            AlertDialog.Builder(this@WebActivity).apply {
                                setTitle("通知")
                                setMessage("未安装微信客户端")
                                setCancelable(false)
                                setPositiveButton("确定") { _, _ -> finish() }
                            }.show()
                        }
                        return true
                    }
                    // Returning false lets the WebView load every other URL itself.
                    return false
                }
            }
            this@WebActivity.url?.let { loadUrl(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (waitingForPayResult) {
            Log.e("=======", "===============")
            waitingForPayResult = false
            // The flag is cleared first, so a later resume does not repeat the query unless a new
            // payment link is opened.
            performQuery()
        }
    }

    private fun performQuery() {
        // The coroutine is tied to this activity's lifecycle. The network call runs on the IO
        // dispatcher, and the dialog code resumes on the main thread.
        lifecycleScope.launch {
            try {
                val orderId = AdCooldownPolicy.getOrderId().toString()
                // An empty order id skips the query entirely, with no dialog.
                if (orderId.length > 0){
                    val response = withContext(Dispatchers.IO) {
                        ApiClient.orderApi.queryOrder(orderId)
                    }
                    Log.e(TAG,"orderId=${AdCooldownPolicy.getOrderId()}")
                    var result = "支付失败"
                    // Only a "success" message leads to a dialog and clears the order. Any other
                    // reply is just logged, and the order id is kept.
                    if (response.msg == "success") {
                        Log.e(TAG, "response$response")
                        val  data  =  response.data as Map<*,*>
                        // The result text starts as the failure message and changes only when
                        // is_pay equals "done".
                        if(data["is_pay"] == "done"){
                            result = "支付成功"
                            AdCooldownPolicy.setVip(true)

                            val  payType =  AdCooldownPolicy.getGoodsType()
                            // Goods type 1 selects the first plan, 2 the second, and any other
                            // value the third. The plan's goods_title supplies the duration.
                            val  day = when(payType){
                                1->{
                                    GoodsCatalog.PLAN_FIRST["goods_title"]
                                }
                                2->{
                                    GoodsCatalog.PLAN_SECOND["goods_title"]
                                }
                                else->{
                                    GoodsCatalog.PLAN_THIRD["goods_title"]
                                }
                            }
                            // The default of 1825 days is used when the title is null or lacks the
                            // day suffix. A title like "30天" yields 30. If the remaining text is
                            // not an integer, toInt throws, and the outer catch only logs it.
                            var lastDay = 1825
                            if(day!=null && day.contains("天")){
                               lastDay = day.replace("天","").toInt()
                            }
                            // An expiry already in the past restarts from now plus lastDay days.
                            // Otherwise the remaining time is kept: for example, an expiry 5 days
                            // ahead plus a 30-day plan gives about 35 days from now.
                            if(AdCooldownPolicy.getVipExpireTime() < LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()){
                                AdCooldownPolicy.setVipExpireTime(LocalDateTime.now().plusDays(lastDay.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli())
                            }else{
                                AdCooldownPolicy.setVipExpireTime(AdCooldownPolicy.getVipExpireTime() - LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli() + LocalDateTime.now().plusDays(lastDay.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli())
                            }
                        }
                        // The order id is cleared after any successful reply, paid or not, so
                        // later queries skip it.
                        AdCooldownPolicy.setOrderId("")
                        AlertDialog.Builder(this@WebActivity).apply {
                            setTitle("通知")
                            setMessage(result)
                            setCancelable(false)
                            setPositiveButton("确定") { _, _ ->
                                if(result.contains("成功")){
                                    // A successful payment opens MainActivity. Either result then
                                    // finishes this screen.
                                    startActivity(Intent(context, MainActivity::class.java))
                                }
                                finish()
                            }
                        }.show()
                    }
                    else {
                        Log.e(TAG, "response$response")
                    }
                }

            } catch (e: Exception) {
                // Network errors, cast errors and number parse errors all end here. They are
                // logged only, so no dialog appears.
                Log.e(TAG, "e = $e")
                Log.e(TAG, "请求失败: ${e.message}")
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // If no upload callback is pending, the result is ignored.
            if (uploadMessage == null && filePathCallback == null) return
            // A cancelled or empty result becomes null for the single-URI callback.
            val result = if (intent == null || resultCode != RESULT_OK) {
                null
            } else {
                intent.data
            }
            // The multi-URI callback takes priority, and its result is built separately in
            // handleFileChooserResult.
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent)
            } else {
                uploadMessage?.onReceiveValue(result)
                // The callback is cleared after delivery, so each pending upload receives exactly
                // one value.
                uploadMessage = null
            }
        }
    }

    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback != null) {
                // Results are non-null only for RESULT_OK with an intent. In every other case null
                // is delivered.
                val results: Array<Uri>? = when {
                    resultCode == RESULT_OK && intent != null -> {
                        val dataString = intent.dataString
                        val clipData = intent.clipData

                        // a single data string takes precedence over clip data
                        when {
                            dataString != null -> arrayOf(dataString.toUri())
                            clipData != null -> {
                                // One URI is taken per clip item, in order, for multiple
                                // selection.
                                Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                            }
                            else -> null
                        }
                    }
                    else -> null
                }

                filePathCallback?.onReceiveValue(results)
                // The callback is cleared so that a second result cannot be delivered to it.
                filePathCallback = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the activity so that it releases its resources.
        webView.destroy()
    }

    private fun bindListeners() {
        ivBack.setOnClickListener { finish() }
    }
}
