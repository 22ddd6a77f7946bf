/*
 * Runs the membership purchase screen: it shows three plans from GoodsCatalog, lets the user pick
 * a plan and a payment platform, and runs a discount countdown whose end time is kept in
 * UuidCache. Click handlers write the shared fields selectedPlan, payPlatform and
 * agreementChecked, and onSubmitClick reads them. With consent given, requestPayment merges the
 * chosen plan's map into a request body and posts it through ApiClient.orderApi. When the reply's
 * msg is "success", it stores the order id and plan, then opens WebActivity on the returned url.
 */
package com.britelin.recoverymaster.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import storage.UuidCache
import api.ApiClient
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.ActivityVipBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import goods.GoodsCatalog

class VipActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVipBinding
    private val logTag: String = "VipDialog-TAG"
    /**
     * Holds 1, 2 or 3; requestPayment sends any value other than 1 or 2 as the third plan.
     */
    private var selectedPlan: Int = 1
    /**
     * Sent as pay_platform and holds either "wx" or "alipay".
     */
    private var payPlatform: String = "wx"
    /**
     * Starts true, so submitting works without ever tapping the checkbox.
     */
    private var agreementChecked: Boolean = true
    /**
     * Stays null when startCountdown finds the end time already passed.
     */
    private var countdown: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setTitle("开通会员")
        bindPriceViews()
    }

    private fun bindPriceViews() {
        binding.tvTime11.text = GoodsCatalog.PLAN_FIRST["goods_title"]
        binding.tvPrice11.text = "￥" + GoodsCatalog.PLAN_FIRST["total"]
        binding.tvOriginalPrice11.text =
            Html.fromHtml("<strike>原价:" + "18" + "元</strike>")

        binding.tvTime21.text = GoodsCatalog.PLAN_SECOND["goods_title"]
        binding.tvPrice21.text = "￥" + GoodsCatalog.PLAN_SECOND["total"]
        binding.tvOriginalPrice21.text =
            Html.fromHtml("<strike>原价:" + "40" + "元</strike>")

        binding.tvTime31.text = GoodsCatalog.PLAN_THIRD["goods_title"]
        binding.tvPrice31.text = "￥" + GoodsCatalog.PLAN_THIRD["total"]
        binding.tvOriginalPrice31.text =
            Html.fromHtml("<strike>原价:" + "60" + "元</strike>")

        binding.ll1.setOnClickListener { selectFirstPlan() }
        binding.ll2.setOnClickListener { selectSecondPlan() }
        binding.ll3.setOnClickListener { selectThirdPlan() }
        binding.llWechatPay.setOnClickListener { selectWechat() }
        binding.llAlipay.setOnClickListener { selectAlipay() }
        binding.ivSelect.setOnClickListener { toggleAgreement() }
        binding.tvMembershipAgreement.setOnClickListener { openMembershipAgreement() }
        binding.tvSubmit.setOnClickListener { onSubmitClick() }

        // 若保存的折扣结束时间未设置或已过，则设置15分钟后为折扣结束时间
        var discountEndTime: Long = System.currentTimeMillis() + 15 * 60 * 1000
        // Reusing a stored future end time makes reopening the screen resume the same countdown.
        // For example, an end time stored five minutes ahead shows 00:05:00 instead of a fresh
        // 00:15:00. An unset or past value is replaced by now plus 900000 ms.
        if (UuidCache.getDiscountEndTime() > System.currentTimeMillis()) {
            discountEndTime = UuidCache.getDiscountEndTime()
        } else {
            UuidCache.setDiscountEndTime(discountEndTime)
        }
        startCountdown(
            discountEndTime,
            { formatted -> binding.tvDiscountTime.text = "限时优惠：$formatted" },
            {
                // Runs only from the timer's onFinish here, because the end time passed in is
                // always in the future.
                binding.tvDiscountTime.text = "限时优惠：00:00:00"
                UuidCache.setDiscountActive(false)
            })
    }

    /**
     * Each plan handler sets selectedPlan and gives exactly one row the selected background.
     */
    private fun selectFirstPlan() {
        selectedPlan = 1
        binding.ll1.setBackgroundResource(R.drawable.bg_plan_selected)
        binding.ll2.setBackgroundResource(R.drawable.bg_item_normal)
        binding.ll3.setBackgroundResource(R.drawable.bg_item_normal)
    }

    private fun selectSecondPlan() {
        selectedPlan = 2
        binding.ll1.setBackgroundResource(R.drawable.bg_item_normal)
        binding.ll2.setBackgroundResource(R.drawable.bg_plan_selected)
        binding.ll3.setBackgroundResource(R.drawable.bg_item_normal)
    }

    private fun selectThirdPlan() {
        selectedPlan = 3
        binding.ll1.setBackgroundResource(R.drawable.bg_item_normal)
        binding.ll2.setBackgroundResource(R.drawable.bg_item_normal)
        binding.ll3.setBackgroundResource(R.drawable.bg_plan_selected)
    }

    /**
     * The two platform handlers swap the dot icons and row backgrounds and set payPlatform to
     * match.
     */
    private fun selectWechat() {
        binding.ivWechatDot.setBackgroundResource(R.drawable.ic_checked)
        binding.ivAlipayDot.setBackgroundResource(R.drawable.ic_unchecked)
        binding.llWechatPay.setBackgroundResource(R.drawable.bg_item_selected)
        binding.llAlipay.setBackgroundResource(R.drawable.bg_item_normal)
        payPlatform = "wx"
    }

    private fun selectAlipay() {
        binding.ivWechatDot.setBackgroundResource(R.drawable.ic_unchecked)
        binding.ivAlipayDot.setBackgroundResource(R.drawable.ic_checked)
        binding.llWechatPay.setBackgroundResource(R.drawable.bg_item_normal)
        binding.llAlipay.setBackgroundResource(R.drawable.bg_item_selected)
        payPlatform = "alipay"
    }

    /**
     * The flag and the icon flip together, so the icon always reflects the value onSubmitClick
     * checks.
     */
    private fun toggleAgreement() {
        if (agreementChecked) {
            binding.ivSelect.setBackgroundResource(R.drawable.ic_unchecked)
            agreementChecked = false
        } else {
            binding.ivSelect.setBackgroundResource(R.drawable.ic_checked)
            agreementChecked = true
        }
    }

    private fun openMembershipAgreement() {
        startActivity(
            Intent(this, WebActivity::class.java)
                .putExtra("title", "会员协议")
                .putExtra("url", "https://vendor.example/html/sjhfds/hyxy.html")
        )
    }

    private fun onSubmitClick() {
        // Without consent, a non-cancelable dialog appears and its OK button only dismisses it.
        if (agreementChecked) {
            requestPayment()
        } else {
            AlertDialog.Builder(this).apply {
                setTitle("通知")
                setMessage("请先同意会员服务协议")
                setCancelable(false)
                setPositiveButton("确定") { _, _ -> }
                show()
            }
        }
    }

    private fun requestPayment() {
        // Launching in lifecycleScope cancels the request when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // This is a var because Map.plus returns a new map. Plan entries added later
                // replace any key they share with these three entries.
                var postBody = mapOf(
                    "buyer" to "${UuidCache.getBuyerId()}",
                    "package_name" to MyApp.appContext.packageName,
                    "pay_platform" to payPlatform
                )
                // Both the body merge and the network call run on the IO dispatcher, and the
                // block's value is the submitOrder result.
                val response = withContext(Dispatchers.IO) {
                    when (selectedPlan) {
                        1 -> {
                            postBody = postBody.plus(GoodsCatalog.PLAN_FIRST)
                        }

                        2 -> {
                            postBody = postBody.plus(GoodsCatalog.PLAN_SECOND)
                        }

                        else -> {
                            postBody = postBody.plus(GoodsCatalog.PLAN_THIRD)
                        }
                    }
                    ApiClient.orderApi.submitOrder(postBody)
                }
                // Only an exact "success" continues. Any other msg is just logged and the user
                // sees nothing.
                if (response.msg == "success") {
                    Log.e(logTag, "response" + response)
                    // The order id and plan are saved in UuidCache before the payment page opens.
                    UuidCache.setOrderId("${response.data["order_id"]}")
                    UuidCache.setPlan(selectedPlan)
                    startActivity(
                        Intent(this@VipActivity, WebActivity::class.java)
                            .putExtra("title", "订单支付")
                            .putExtra("url", "${response.data["url"]}")
                    )
                } else {
                    Log.e(logTag, "response" + response)
                }
            } catch (e: Exception) {
                // Leaving the screen cancels the request; that is passed on, so no dialog is shown
                // on the closed screen.
                if (e is CancellationException) throw e
                // Any other exception, such as a network or parse failure, is logged and then
                // shown as a generic network-error dialog.
                Log.e(logTag, "e = $e")
                Log.e(logTag, "请求失败: ${e.message}")
                AlertDialog.Builder(this@VipActivity)
                    .apply {
                        setTitle("通知")
                        setMessage("网络错误，请稍后重试")
                        setCancelable(false)
                        setPositiveButton("确定") { _, _ -> }
                        show()

                    }
            }
        }
    }

    /**
     * Feeds formatted remaining time to tick once per second and calls finish at the end. It
     * assumes it runs on the main thread, since the callbacks here write to views.
     */
    private fun startCountdown(
        endTimeMillis: Long,
        tick: (String) -> Unit,
        finish: () -> Unit
    ) {
        val now = System.currentTimeMillis()
        // An end time at or before now calls finish right away and creates no timer.
        if (endTimeMillis <= now) {
            finish()
            return
        }
        // The timer ticks every 1000 ms and calls onTick once right after start, so the label
        // fills in without waiting a second. It is cancelled when the screen is destroyed.
        countdown = object : CountDownTimer(endTimeMillis - now, 1000) {
            override fun onTick(msLeft: Long) {
                val formatted = formatCountdown(msLeft)
                tick(formatted)
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from writing to the binding of a destroyed
        // activity.
        countdown?.cancel()
    }

    /**
     * Splits the milliseconds by integer division, which truncates partial seconds. For example,
     * 3723000 ms gives 1 hour, 123000 / 60000 = 2 minutes and 3000 / 1000 = 3 seconds, so the
     * result is "01:02:03". Hours are not capped at 99.
     */
    private fun formatCountdown(ms: Long): String {
        val hours = ms / 3600000
        val minutes = (ms % 3600000) / 60000
        val seconds = (ms % 60000) / 1000
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
