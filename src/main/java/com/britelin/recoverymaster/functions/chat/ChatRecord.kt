/*
 * Walks the user through a six-step guide in which each step shows the image from imageResIds and
 * the text from chatTexts at the same index. The previous and next buttons move that index, and
 * pressing next on the last step opens OkRecord and closes this screen. Alongside the guide,
 * full-screen video ads are requested on create and then every 8 seconds while the screen is
 * started, unless AdCooldownPolicy reports a VIP period that has not yet ended. onCreate builds
 * the handler and runnable, onStart and onStop start and cancel the refresh loop, and onDestroy
 * releases the ad and any pending callbacks.
 */
package com.britelin.recoverymaster.functions.chat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.ActivityChatRecordBinding
import java.time.LocalDateTime
import java.time.ZoneOffset

class ChatRecord : AppCompatActivity() {
    /**
     * Created at the end of onCreate; onStart and onStop dereference it with !!, which relies on
     * onCreate having run first.
     */
    private var handler: Handler? = null
    private var adRefreshRunnable: Runnable? = null
    /**
     * Set in onStart and onStop; both the refresh loop and the cached-ad callback read it to avoid
     * work while the screen is not visible.
     */
    private var isStopped = false
    private var isDestroyed = false

    /**
     * Holds the most recently loaded ad; each successful load replaces it, and onDestroy releases
     * whichever one is held last.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? =
        null

    private var fullScreenVideoAdInteractionListener: FullScreenVideoAdInteractionListener? =
        null

    /**
     * Six entries, indexed in step with chatTexts, so both must keep the same count for index 0..5
     * to stay valid.
     */
    private val imageResIds = intArrayOf(
        R.mipmap.l,
        R.mipmap.m,
        R.mipmap.n,
        R.mipmap.o,
        R.mipmap.p,
        R.mipmap.q
    )
    private val chatTexts = ArrayList<String>()

    var tag: String = "测试"
    private lateinit var binding: ActivityChatRecordBinding
    /**
     * Current step, kept within 0..5 by the button enabling rules in the click handlers.
     */
    private var index: Int = 0

    /*
    * Button点击处理
    * */
    fun onPreviousClick(view: View?) {
        // Stepping back always leaves the last step, so the label returns from the finish text to
        // the next text.
        binding.chatButton2.text = "下一步"
        // Only reachable while chatButton1 is enabled, which requires index >= 1, so this never
        // goes below 0.
        index--
        binding.chatImage.setImageResource(imageResIds[index])
        binding.chatText.text = chatTexts[index]
        binding.chatButton2.setEnabled(true)
        if (index < 1) {
            binding.chatButton1.setEnabled(false)
        }
    }

    fun onNextClick(view: View?) {
        // Example: at index 4, the index becomes 5 and the label changes to the finish text; a
        // further click at 5 takes the else branch.
        if (index <= 4) {
            index++
            binding.chatImage.setImageResource(imageResIds[index])
            binding.chatText.text = chatTexts[index]
            binding.chatButton1.setEnabled(true)
            if (index > 4) {
                binding.chatButton2.text = "完成"
            }
        } else {
            // 完成
            startActivity(Intent(this@ChatRecord, OkRecord::class.java))
            finish()
        }
    }

    /**
     * Runs through adRefreshRunnable every 8000 ms while the screen is started. An ad is requested only
     * when no cooldown is active or its end time has passed.
     */
    private fun scheduleAdRefresh() {
        // Returning here also ends the loop, because the repost below is skipped.
        if (isStopped || isDestroyed) return

        val logic = AdCooldownPolicy

        // The local wall-clock time is read as if it were UTC. This gives epoch millis that differ
        // from the real instant by the device's UTC offset, and that value is compared with
        // getVipExpireTime().
        val nowMs = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        if (!logic.isVip() || logic.getVipExpireTime() <= nowMs) {
            loadAd()
        }

        // Reposting itself keeps the loop going, with one run every 8000 ms until onStop removes
        // the callback.
        handler!!.postDelayed(adRefreshRunnable!!, 8000)
    }


    private fun initAdListeners() {
        // Each loadAd call rebuilds both listeners, so every callback writes into the same
        // fullScreenVideoAd field.
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(tag, "onError code = $code msg = $message")
            }

            // The ad is only kept when it loads: its video is usually not ready yet, and
            // onFullScreenVideoCached shows it once it is.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            override fun onFullScreenVideoCached() {
                Log.i(tag, "onFullScreenVideoCached")
            }

            // The video is ready once cached, so the ad is shown from here, unless the screen has
            // meanwhile been left or is finishing.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
                // isFinishing also covers the case where next on the last step called finish while
                // the load was still in flight.
                if (!isStopped && !isFinishing) showAd()
            }
        }

        // Attached in showAd just before the ad is shown; each callback only logs.
        fullScreenVideoAdInteractionListener = object : FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e(tag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(tag, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e(tag, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(tag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(tag, "onSkippedVideo")
            }
        }
    }

    private fun loadAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        // A new native loader is created on each request; the result arrives through
        // fullScreenVideoAdListener, not as a return value.
        val adNative = TTAdSdk.getAdManager().createAdNative(this)

        initAdListeners()

        adNative!!.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatRecordBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())

        // The image is set before the texts are filled, but chatText is only read below, after all
        // six entries have been added.
        binding.chatImage.setImageResource(imageResIds[index])

        val logic = AdCooldownPolicy

        val nowMs = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        if (!logic.isVip() || logic.getVipExpireTime() <= nowMs) {
            loadAd()
        }

        chatTexts.add("1.使用电脑端下载安装微信，然后登录。")
        chatTexts.add("2.依次点击左下角【三】-【备份与恢复】")
        chatTexts.add("3.点击【备份聊天记录至电脑】，并将手机和电脑连接到同一个网络。")
        chatTexts.add("4.【手机微信】会弹出提示如下，点击备份全部聊天记录。")
        chatTexts.add("5.电脑端会出现以下画面。")
        chatTexts.add("6.电脑微信重新登录即可看到之前手机端删除的记录。")

        binding.chatText.text = chatTexts[index]
        binding.chatButton1.setEnabled(index != 0)
        // index is 0 at this point, so the finish label is set only by onNextClick.
        if (index == 5) {
            binding.chatButton2.text = "完成"
        }

        binding.chatButton1.setOnClickListener(View.OnClickListener { view: View? ->
            onPreviousClick(
                view
            )
        })
        binding.chatButton2.setOnClickListener(View.OnClickListener { view: View? ->
            onNextClick(
                view
            )
        })

        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // scheduleAdRefresh and loadAd run on the UI thread.
        handler = Handler()
        adRefreshRunnable = Runnable { scheduleAdRefresh() }
    }

    public override fun onDestroy() {
        super.onDestroy()

        if (fullScreenVideoAd != null) {
            // Only the last held ad is released; earlier ads replaced in the field are not reached
            // from here.
            fullScreenVideoAd!!.getMediationManager()?.destroy()
        }

        if (handler != null) {
            // Passing null removes every pending callback and message, including a queued refresh
            // run.
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    public override fun onStart() {
        super.onStart()

        isStopped = false

        // Removing a pending refresh first avoids posting a duplicate, on every API level
        // (Handler.hasCallbacks would need API 29).
        handler!!.removeCallbacks(adRefreshRunnable!!)
        handler!!.postDelayed(adRefreshRunnable!!, 8000)
    }

    public override fun onStop() {
        super.onStop()

        isStopped = true
        // Cancels the next refresh; onStart posts a fresh one when the screen becomes visible
        // again.
        handler!!.removeCallbacks(adRefreshRunnable!!)
    }

    private fun showAd() {
        if (fullScreenVideoAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }

        if (fullScreenVideoAd != null) {
            // A loaded ad can still be unready here, in which case nothing is shown and the next
            // refresh loads another ad.
            if (fullScreenVideoAd!!.getMediationManager().isReady()) {
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener)
                fullScreenVideoAd!!.showFullScreenVideoAd(this@ChatRecord)
            } else {
                Log.i(tag, "video is not ready")
            }
        }
    }
}
