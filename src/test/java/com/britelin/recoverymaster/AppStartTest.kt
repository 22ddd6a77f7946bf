package com.britelin.recoverymaster

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import app.ads.AdCooldownPolicy
import com.britelin.recoverymaster.databinding.FragmentDashboardBinding
import com.britelin.recoverymaster.databinding.FragmentHomeBinding
import com.britelin.recoverymaster.databinding.FragmentNotificationsBinding
import com.britelin.recoverymaster.dialog.AgreeDialog
import com.britelin.recoverymaster.functions.chat.ChatRecord
import com.britelin.recoverymaster.functions.documents.ViewDocuments
import com.britelin.recoverymaster.functions.photo.RestorePhoto
import com.britelin.recoverymaster.functions.picture.RestorePicture
import com.britelin.recoverymaster.functions.picture.ViewPicture
import com.britelin.recoverymaster.functions.videos.ViewVideos
import com.britelin.recoverymaster.ui.FeedbackActivity
import com.britelin.recoverymaster.ui.SplashActivity
import com.britelin.recoverymaster.ui.VipActivity
import com.britelin.recoverymaster.ui.WebActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** An ad network that never answers a splash request: only SplashActivity's own timer can move on. */
@Implements(TTAdNative::class)
class SilentSplashAd {
    @Implementation
    fun loadSplashAd(slot: AdSlot, l: TTAdNative.CSJSplashAdListener, timeout: Int) {}
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val mainName = MainActivity::class.java.name

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun next(): String? = shadowOf(app).nextStartedActivity?.component?.className
    private fun state(agreed: Boolean = true, vip: Boolean = false, vipDialogShown: Boolean = true) = AdCooldownPolicy.run {
        setAgreed(agreed); setVip(vip); setVipDialogShown(vipDialogShown); setOrderId("")
        setVipExpireTime(if (vip) System.currentTimeMillis() + 30 * 86_400_000L else 0)
    }

    /** Starts the app as a device does: the manifest's launch intent. */
    private fun splash(): SplashActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    }

    private fun main(i: Intent = Intent(app, MainActivity::class.java)) = Robolectric.buildActivity(MainActivity::class.java, i).setup().get()
    private fun dest(m: MainActivity) = m.findNavController(R.id.y0).currentDestination!!.id
    private fun tab(m: MainActivity) = m.supportFragmentManager.findFragmentById(R.id.y0)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun select(m: MainActivity, id: Int): View {
        m.binding.navView.selectedItemId = id; idle()
        assertEquals(id, dest(m))
        return tab(m)
    }

    private fun opens(v: View, cls: Class<*>) { v.performClick(); idle(); assertEquals(cls.name, next()) }
    private fun web(v: View, title: String, url: String) {
        v.performClick()
        val i = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, i.component!!.className)
        assertEquals(title, i.getStringExtra("title")); assertEquals(url, i.getStringExtra("url"))
    }
    private fun click(id: Int) { ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); idle() }

    @Test
    fun firstLaunchShowsConsent_linksOpenPages_declineFinishes() {
        state(agreed = false)
        val a = splash()
        val d = a.supportFragmentManager.findFragmentByTag("AgreeDialog") as AgreeDialog
        assertTrue(d.dialog!!.isShowing)
        web(d.binding.privacyText1, "用户协议", "https://docs.example/html/app/yhxy.html")
        web(d.binding.privacyText2, "隐私政策", "https://docs.example/html/app/yhzc.html")
        assertTrue(d.dialog!!.isShowing)
        d.binding.firstCancel.performClick(); idle(4000)
        assertTrue(a.isFinishing); assertFalse(AdCooldownPolicy.isAgreed()); assertNull(next())
    }

    @Test
    fun agreeStoresConsentAndReachesHomeTab_secondLaunchSkipsDialog() {
        state(agreed = false)
        File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs()
        val a = splash()
        (a.supportFragmentManager.findFragmentByTag("AgreeDialog") as AgreeDialog).binding.firstConfirm.performClick()
        assertTrue(AdCooldownPolicy.isAgreed()); assertFalse(AdCooldownPolicy.getUuid().isNullOrEmpty())
        idle(); assertEquals(1, a.binding.splashContainer.childCount)
        idle(3000)
        val i = shadowOf(app).nextStartedActivity
        assertEquals(mainName, i.component!!.className)
        assertEquals(R.id.B0, dest(main(i)))
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/MyRecover/file").isDirectory)
        assertNull(splash().supportFragmentManager.findFragmentByTag("AgreeDialog"))
    }

    @Test
    fun splashAdClosesAfter3sIntoMain_vipSkipsAd() {
        state()
        val a = splash()
        assertEquals(1, a.binding.splashContainer.childCount)
        idle(2900); assertNull(next())
        idle(100); assertEquals(mainName, next()); assertTrue(a.isFinishing)
        state(vip = true)
        val b = splash()
        assertEquals(mainName, next()); assertTrue(b.isFinishing); assertEquals(0, b.binding.splashContainer.childCount)
    }

    @Test
    @Config(shadows = [SilentSplashAd::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
    fun noAdAnswerFallsBackToMainAfter3_5s() {
        state()
        val a = splash()
        assertEquals(0, a.binding.splashContainer.childCount)
        idle(3400); assertNull(next())
        idle(200); assertEquals(mainName, next()); assertTrue(a.isFinishing)
    }

    @Test
    fun bottomNavigationSwitchesTabs() {
        state()
        val m = main()
        assertEquals(R.id.B0, dest(m))
        val d = FragmentDashboardBinding.bind(select(m, R.id.A0))
        assertTrue(d.textDashboard.isShown); assertEquals("已恢复的文件", d.textDashboard.text.toString())
        assertEquals(1, d.flContent.childCount)
        opens(d.test001, ViewPicture::class.java); opens(d.test002, ViewVideos::class.java); opens(d.test003, ViewDocuments::class.java)
        val n = FragmentNotificationsBinding.bind(select(m, R.id.C0))
        assertTrue(n.textNotifications.isShown); assertEquals("我的", n.textNotifications.text.toString())
        assertTrue(FragmentHomeBinding.bind(select(m, R.id.B0)).chatClick.isShown)
    }

    @Test
    fun homeEntryWithoutPermissionAsksForIt() {
        state()
        val m = main()
        FragmentHomeBinding.bind(tab(m)).chatClick.performClick(); idle()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("该功能需要文件的读写权限", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val r = shadowOf(m).lastRequestedPermission
        assertEquals(1024, r.requestCode)
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), r.requestedPermissions)
        assertNull(next())
    }

    @Test
    fun withPermissionRewardDialogOffersVipOrAd_adOpensEntry_vipOpensAtOnce() {
        state()
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val h = FragmentHomeBinding.bind(tab(main()))
        assertEquals(1, h.flContent.childCount)
        h.chatClick.performClick(); idle()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        click(R.id.btn_open_vip)
        assertFalse(d.isShowing); assertEquals(VipActivity::class.java.name, next()); assertNull(next())
        h.chatClick.performClick(); idle(); click(R.id.btn_watch_ad)
        assertEquals(ChatRecord::class.java.name, next())
        h.pictureClick.performClick(); idle(); click(R.id.btn_watch_ad)
        assertEquals(RestorePicture::class.java.name, next())
        state(vip = true)
        val last = ShadowDialog.getLatestDialog()
        opens(h.photoClick, RestorePhoto::class.java)
        assertSame(last, ShadowDialog.getLatestDialog())
    }

    @Test
    fun vipDialogShowsOnceAndOpensVip() {
        state(vipDialogShown = false)
        main()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing); assertTrue(AdCooldownPolicy.isVipDialogShown())
        click(R.id.btn_vip)
        assertFalse(d.isShowing); assertEquals(VipActivity::class.java.name, next())
        main()
        assertSame(d, ShadowDialog.getLatestDialog())
    }

    @Test
    fun meTabShowsVersionAndOpensPages_vipShowsExpiry() {
        state()
        val n = FragmentNotificationsBinding.bind(select(main(), R.id.C0))
        assertEquals("版本号 1.0.0", n.version.text.toString())
        assertEquals(1, n.flContent.childCount); assertEquals(View.INVISIBLE, n.ivVip.visibility)
        web(n.llPrivacy, "用户协议", "https://policy.example/html/app/yhxy.html")
        web(n.llUser, "隐私政策", "https://policy.example/html/app/yhzc.html")
        web(n.icpFilings, "", "https://beian.miit.gov.cn/")
        opens(n.llFeedback, FeedbackActivity::class.java); opens(n.llVip, VipActivity::class.java)
        state(vip = true)
        val v = FragmentNotificationsBinding.bind(select(main(), R.id.C0))
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date(AdCooldownPolicy.getVipExpireTime()))
        assertEquals("Vip到期时间：$day", v.tvVip.text.toString())
        assertEquals(View.VISIBLE, v.ivVip.visibility); assertEquals(0, v.flContent.childCount)
    }
}
