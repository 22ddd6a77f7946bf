/*
 * Exercises the membership purchase path against the local order server. The plan screen posts an
 * order, keeps its id and plan number in AdCooldownPolicy as the pending order, and opens the pay
 * page. The pay page hands pay-app links to other apps, and coming back from one queries the
 * pending order: this turns membership on or extends it, and clears the id. The home screen runs
 * the same query when it starts. Helpers place orders over HTTP and open the pay page directly, so
 * each pay test starts from a known pending order.
 */
package com.britelin.recoverymaster.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import app.ads.AdCooldownPolicy
import app.ads.DeviceUuidUtils
import com.britelin.recoverymaster.MainActivity
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.ActivityVipBinding
import com.britelin.recoverymaster.dialogText
import com.britelin.recoverymaster.settle
import com.britelin.recoverymaster.waitUntil
import goods.GoodsCatalog
import kotlinx.coroutines.runBlocking
import orderserver.OrderServer
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class VipPayTest {
    companion object {
        /**
         * Started once for the class. The slow-server test stops it and starts it again in its
         * finally block, so later tests still find it running.
         */
        @BeforeClass @JvmStatic fun server() = OrderServer.start()
        const val DAY = 86_400_000L
    }

    private val app = ApplicationProvider.getApplicationContext<MyApp>()

    /**
     * setup() takes the screen through create, start and resume; the binding is attached to the
     * first child of the content frame, which is the inflated layout root.
     */
    private fun vip(): Pair<VipActivity, ActivityVipBinding> {
        val a = Robolectric.buildActivity(VipActivity::class.java, Intent(app, VipActivity::class.java)).setup().get()
        return a to ActivityVipBinding.bind(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test fun submitSendsChosenPlanStoresOrderAndOpensPayPage() {
        val uuid = DeviceUuidUtils.getOrCreateUuid(app) // as the splash screen does
        val (a, b) = vip()
        val before = OrderServer.orders().size
        // The second plan row and Alipay, so the stored order must carry PLAN_SECOND's title and
        // total, alipay as the platform, and goods type 2.
        b.ll2.performClick(); b.llAlipay.performClick(); b.tvSubmit.performClick()
        waitUntil("pay page") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(before + 1, OrderServer.orders().size)
        val o = OrderServer.orders().last()
        assertEquals(GoodsCatalog.PLAN_SECOND["goods_title"], o["goods_title"])
        assertEquals(GoodsCatalog.PLAN_SECOND["total"], o["total"])
        assertEquals("alipay", o["pay_platform"])
        assertEquals(uuid, o["buyer"])
        assertEquals(app.packageName, o["package_name"])
        assertEquals(o["order_id"], AdCooldownPolicy.getOrderId())
        assertEquals(2, AdCooldownPolicy.getGoodsType())
        val i = shadowOf(a).nextStartedActivity
        assertEquals(WebActivity::class.java.name, i.component!!.className)
        assertEquals("订单支付", i.getStringExtra("title"))
        assertEquals(app.getString(R.string.api_base_url) + "pay/" + o["order_id"], i.getStringExtra("url"))
        // Placing an order alone leaves membership off until a query finds the order paid.
        assertFalse(AdCooldownPolicy.isVip())
    }

    @Test fun uncheckedAgreementShowsNoticeAndSendsNothing() {
        val (a, b) = vip()
        val before = OrderServer.orders().size
        // One click on the agreement icon turns it off, which shows that it starts agreed; the
        // submit must then stop before any request is made.
        b.ivSelect.performClick(); b.tvSubmit.performClick()
        settle()
        assertEquals("请先同意会员服务协议", dialogText())
        assertEquals(before, OrderServer.orders().size)
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("", AdCooldownPolicy.getOrderId())
    }

    @Test fun leavingWhileTheOrderIsSentShowsNoDialog() {
        // Stopping the server frees its port for the silent socket below.
        OrderServer.stop()
        try {
            // a server that takes the order and has not answered yet when the user leaves
            ServerSocket(OrderServer.settingPort(), 1, InetAddress.getLoopbackAddress()).use { slow ->
                val c = Robolectric.buildActivity(VipActivity::class.java, Intent(app, VipActivity::class.java)).setup()
                ActivityVipBinding.bind(c.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).tvSubmit.performClick()
                // accept() returns only once the app's connection arrives, so the screen is torn
                // down while its request is still unanswered; settling afterwards must show no
                // dialog and start no page.
                slow.accept().use {
                    c.pause().stop().destroy()
                    settle()
                    assertNull(dialogText())
                    assertNull(shadowOf(c.get()).nextStartedActivity)
                }
            }
        } finally {
            OrderServer.start()
        }
    }

    /** An order placed on the server over HTTP and stored as pending, as VipActivity does. */
    private fun placeOrder(plan: Int): String {
        // Plans 1 to 3 pick the matching catalog entry; any other number throws
        // IndexOutOfBoundsException.
        val goods = listOf(GoodsCatalog.PLAN_FIRST, GoodsCatalog.PLAN_SECOND, GoodsCatalog.PLAN_THIRD)[plan - 1]
        // Buyer and platform come first, so a key of the same name in the plan map overrides them.
        val r = runBlocking { ApiClient.orderApi.submitOrder(mapOf("buyer" to "t", "pay_platform" to "alipay") + goods) }
        val id = r.data["order_id"].toString()
        AdCooldownPolicy.setOrderId(id); AdCooldownPolicy.setGoodsType(plan)
        return id
    }

    private fun web(id: String) = Robolectric.buildActivity(WebActivity::class.java,
        Intent(app, WebActivity::class.java).putExtra("title", "订单支付").putExtra("url", app.getString(R.string.api_base_url) + "pay/" + id)).setup()

    /**
     * Returns whether the pay page's WebViewClient takes the URL over itself rather than letting
     * the WebView load it; the String overload used here is the deprecated one.
     */
    private fun leaveFor(c: ActivityController<WebActivity>, url: String): Boolean {
        val wv = c.get().findViewById<WebView>(R.id.j2)
        @Suppress("DEPRECATION") return shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, url)
    }

    /** Leaves for the Alipay app from the pay page and comes back. */
    private fun payReturn(id: String): ActivityController<WebActivity> {
        val c = web(id)
        // An alipays link must be taken over and turned into an ACTION_VIEW intent for that
        // scheme, which stands for the jump to the pay app.
        assertTrue(leaveFor(c, "alipays://platformapi/startapp?saId=10000007"))
        val i = shadowOf(c.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action); assertEquals("alipays", i.data!!.scheme)
        // Pause, stop, restart, start and resume is the lifecycle of coming back from the other
        // app, which is when the page queries the order.
        return c.pause().stop().restart().start().resume()
    }

    /**
     * Expected expiry d days from now in epoch milliseconds, with the local clock read as UTC; the
     * checks allow 60 000 ms of slack for the test's own run time.
     */
    private fun nowPlusDays(d: Long) = LocalDateTime.now().plusDays(d).toInstant(ZoneOffset.UTC).toEpochMilli()

    @Test fun homeTabQueriesPendingPaidOrder() {
        OrderServer.markPaid(placeOrder(3)) // no "天": five years
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        waitUntil("home query") { AdCooldownPolicy.getOrderId() == "" }
        assertTrue(AdCooldownPolicy.isVip())
        // 1825 days is five years of 365 days.
        assertTrue(abs(AdCooldownPolicy.getVipExpireTime() - nowPlusDays(1825)) < 60_000)
    }

    @Test fun unpaidReturnLeavesVipOffAndQueriesOnce() {
        val id = placeOrder(1)
        val c = payReturn(id)
        // Unpaid: the result dialog reports failure, yet the pending id is still cleared, so the
        // order is queried once.
        waitUntil("result dialog") { dialogText() == "支付失败" }
        assertFalse(AdCooldownPolicy.isVip())
        assertEquals("", AdCooldownPolicy.getOrderId())
        // paid now, but a plain resume without leaving for the pay app again queries nothing
        OrderServer.markPaid(id); AdCooldownPolicy.setOrderId(id)
        c.pause().resume(); settle()
        assertFalse(AdCooldownPolicy.isVip())
        assertEquals(id, AdCooldownPolicy.getOrderId())
    }

    @Test fun paidReturnTurnsVipOnForPlanDaysThenExtendsIt() {
        // Membership starts unset in this test, so the first paid order counts from now.
        assertEquals(0L, AdCooldownPolicy.getVipExpireTime())
        OrderServer.markPaid(placeOrder(1)) // "30天"
        val c = payReturn(AdCooldownPolicy.getOrderId()!!)
        waitUntil("result dialog") { dialogText() == "支付成功" }
        assertTrue(AdCooldownPolicy.isVip())
        assertTrue(abs(AdCooldownPolicy.getVipExpireTime() - nowPlusDays(30)) < 60_000)
        assertEquals("", AdCooldownPolicy.getOrderId())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle()
        assertEquals(MainActivity::class.java.name, shadowOf(c.get()).nextStartedActivity.component!!.className)
        assertTrue(c.get().isFinishing)
        // a second paid order on the unexpired membership adds its days to the existing expiry
        val expiry = AdCooldownPolicy.getVipExpireTime()
        OrderServer.markPaid(placeOrder(2)) // "90天"
        payReturn(AdCooldownPolicy.getOrderId()!!)
        waitUntil("extended expiry") { AdCooldownPolicy.getOrderId() == "" }
        // The extension counts from the old expiry, not from now: expiry + 90 × 86 400 000 ms =
        // expiry + 7 776 000 000 ms.
        assertTrue(abs(AdCooldownPolicy.getVipExpireTime() - (expiry + 90 * DAY)) < 60_000)
    }

    @Test fun weixinNotInstalledShowsNoticeAndQueriesNothing() {
        val id = placeOrder(1); OrderServer.markPaid(id)
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, which is how a missing app shows to the page.
        shadowOf(app).checkActivities(true) // no app on this device handles weixin://
        val c = web(id)
        assertTrue(leaveFor(c, "weixin://wap/pay?prepayid=1"))
        assertEquals("未安装微信客户端", dialogText())
        // The page never left for the pay app, so resuming queries nothing and the paid order
        // stays pending.
        c.pause().resume(); settle()
        assertFalse(AdCooldownPolicy.isVip())
        assertEquals(id, AdCooldownPolicy.getOrderId())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle()
        assertTrue(c.get().isFinishing)
    }
}
