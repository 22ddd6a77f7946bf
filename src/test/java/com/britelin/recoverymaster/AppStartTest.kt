/*
 * Drives the app end to end under Robolectric by starting the splash screen from the manifest's
 * launch intent or building the main screen directly, clicking views, advancing the main looper's
 * clock and checking which activity was started next. Each test first writes every stored flag
 * through state(), because the screens branch on consent, VIP status, expiry and whether the VIP
 * dialog was shown. Three shadow classes replace ad SDK methods for single tests via @Config, so
 * the network's answer can be withheld, delayed or rewarded only once. Their companion lists and
 * counter are static and outlive a test, so each test using them resets them first.
 */
package com.britelin.recoverymaster

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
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
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** An ad network that answers splash requests only when the test calls their [listeners]: SplashActivity's own timer moves on first. */
@Implements(TTAdNative::class)
class SilentSplashAd {
    /**
     * Static across tests, so noAdAnswerFallsBackToMainAfter3_5s clears it before starting the
     * splash; otherwise listeners kept by earlier runs would also be answered.
     */
    companion object { val listeners = mutableListOf<TTAdNative.CSJSplashAdListener>() }
    /**
     * Replaces the SDK's load so no callback ever fires by itself; the listener is only stored for
     * the test to call later.
     */
    @Implementation
    fun loadSplashAd(slot: AdSlot, l: TTAdNative.CSJSplashAdListener, timeout: Int) { listeners += l }
}

/** A slow network: each feed ad request is answered (by the stand-in) only when the test runs [held]. */
@Implements(TTAdNative::class)
class LateFeedAd {
    /**
     * Each entry replays one withheld request against the real SDK; the test clears the list, lets
     * the tabs queue requests, then runs them all at once as late answers.
     */
    companion object { val held = mutableListOf<() -> Unit>() }
    /**
     * The shadowed SDK instance, needed so a deferred call can reach its original loadFeedAd.
     */
    @RealObject lateinit var real: TTAdNative
    @Implementation
    fun loadFeedAd(slot: AdSlot, l: TTAdNative.FeedAdListener) {
        // Shadow.directlyOn runs the original method and bypasses this shadow, so running a held
        // lambda performs the request instead of queueing it again.
        held += { Shadow.directlyOn<Any?, TTAdNative>(real, TTAdNative::class.java, "loadFeedAd",
            from(AdSlot::class.java, slot), from(TTAdNative.FeedAdListener::class.java, l)) }
    }
}

/** A reward ad that pays out on its first showing only; later ones are closed before the reward. */
@Implements(TTRewardVideoAd::class)
class OnceRewardAd {
    /**
     * Counts showings within a test; the reward test resets it to 0. Example: the first call reads
     * 0 and grants the reward, leaving 1; the second reads 1 and takes the skip path.
     */
    companion object { var shown = 0 }
    @RealObject lateinit var real: TTRewardVideoAd
    @Implementation
    fun showRewardVideoAd(a: Activity) {
        // The listener is taken from the SDK object's private field "listener", so this only works
        // while that field holds the registered callback.
        val l: TTRewardVideoAd.RewardAdInteractionListener = ReflectionHelpers.getField(real, "listener")
        l.onAdShow()
        // The callbacks come in the order show, then reward or skip, then close. The app decides
        // at close whether to open the entry, so only the first showing leads to a started
        // activity.
        if (shown++ == 0) l.onRewardArrived(true, 0, Bundle()) else l.onSkippedVideo()
        l.onAdClose()
    }
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Activities started anywhere in the app are queued on this context's shadow, which next() and
     * web() read.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val mainName = MainActivity::class.java.name

    /**
     * idleFor moves the looper clock forward by ms and runs whatever falls due. With 0 it only
     * runs work that is already due, so timed steps such as the splash wait need a positive value.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Pops one queued start per call, so an assertNull(next()) after a check proves that no second
     * activity was started.
     */
    private fun next(): String? = shadowOf(app).nextStartedActivity?.component?.className
    /**
     * Writes all the flags, not only the ones passed, so a test never inherits another test's
     * state. A VIP expiry is set 30 days ahead (30 × 86,400,000 ms) and is 0 otherwise.
     */
    private fun state(agreed: Boolean = true, vip: Boolean = false, vipDialogShown: Boolean = true) = AdCooldownPolicy.run {
        setAgreed(agreed); setVip(vip); setVipDialogShown(vipDialogShown); setOrderId("")
        setVipExpireTime(if (vip) System.currentTimeMillis() + 30 * 86_400_000L else 0)
    }

    /** Starts the app as a device does: the manifest's launch intent. */
    private fun splashRun(): ActivityController<SplashActivity> {
        // Taking the launcher intent from the manifest also checks that SplashActivity is the
        // entry point.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // setup() runs create, start, resume and visible, so the splash's consent dialog or ad
        // request already exists on return.
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    }
    private fun splash() = splashRun().get()

    private fun main(i: Intent = Intent(app, MainActivity::class.java)) = Robolectric.buildActivity(MainActivity::class.java, i).setup().get()
    /**
     * select() compares this id with the menu id it has just chosen, which works because the tab
     * menu ids and the destination ids match.
     */
    private fun dest(m: MainActivity) = m.findNavController(R.id.y0).currentDestination!!.id
    /**
     * The child fragment manager's primary navigation fragment is the tab on screen; requireView
     * throws if that tab has no view yet.
     */
    private fun tab(m: MainActivity) = m.supportFragmentManager.findFragmentById(R.id.y0)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun select(m: MainActivity, id: Int): View {
        // Setting selectedItemId fires the bottom bar's navigation, and idle() runs the resulting
        // fragment transaction before the assertion.
        m.binding.navView.selectedItemId = id; idle()
        assertEquals(id, dest(m))
        return tab(m)
    }

    private fun opens(v: View, cls: Class<*>) { v.performClick(); idle(); assertEquals(cls.name, next()) }
    private fun web(v: View, title: String, url: String) {
        // No idle() is called here, so WebActivity has to be started by the click itself.
        v.performClick()
        val i = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, i.component!!.className)
        assertEquals(title, i.getStringExtra("title")); assertEquals(url, i.getStringExtra("url"))
    }
    /**
     * Clicks a view, found by id, in the most recently created dialog, then runs what the click
     * posted; used for the reward and VIP dialog buttons.
     */
    private fun click(id: Int) { ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); idle() }

    @Test
    fun firstLaunchShowsConsent_linksOpenPages_declineFinishes() {
        state(agreed = false)
        val a = splash()
        // The consent dialog is a DialogFragment looked up by its tag, so it exists as soon as
        // setup() returns.
        val d = a.supportFragmentManager.findFragmentByTag("AgreeDialog") as AgreeDialog
        assertTrue(d.dialog!!.isShowing)
        web(d.binding.privacyText1, "用户协议", "https://docs.example/html/app/yhxy.html")
        web(d.binding.privacyText2, "隐私政策", "https://docs.example/html/app/yhzc.html")
        // Opening either page leaves the consent dialog up, so the user can still choose.
        assertTrue(d.dialog!!.isShowing)
        // Waiting 4000 ms goes past the splash's timers, so any delayed move to the main screen
        // would have been queued before the check.
        d.binding.firstCancel.performClick(); idle(4000)
        assertTrue(a.isFinishing); assertFalse(AdCooldownPolicy.isAgreed()); assertNull(next())
    }

    @Test
    fun agreeStoresConsentAndReachesHomeTab_secondLaunchSkipsDialog() {
        state(agreed = false)
        // DCIM exists before agreeing, and the check after reaching the main screen expects
        // DCIM/MyRecover/file beneath it.
        File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs()
        val a = splash()
        (a.supportFragmentManager.findFragmentByTag("AgreeDialog") as AgreeDialog).binding.firstConfirm.performClick()
        // Confirming stores consent and a non-empty device id at once, before any looper work
        // runs.
        assertTrue(AdCooldownPolicy.isAgreed()); assertFalse(AdCooldownPolicy.getUuid().isNullOrEmpty())
        // After agreeing, the splash ad view is added to the container; the 3000 ms that follow
        // let the splash move on to the main screen.
        idle(); assertEquals(1, a.binding.splashContainer.childCount)
        idle(3000)
        val i = shadowOf(app).nextStartedActivity
        assertEquals(mainName, i.component!!.className)
        // Builds the main screen from the very intent the splash sent and checks that it opens on
        // destination R.id.B0.
        assertEquals(R.id.B0, dest(main(i)))
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/MyRecover/file").isDirectory)
        // Consent is now stored, so a fresh splash start shows no dialog.
        assertNull(splash().supportFragmentManager.findFragmentByTag("AgreeDialog"))
    }

    @Test
    fun splashAdClosesAfter3sIntoMain_vipSkipsAd() {
        state()
        val a = splash()
        assertEquals(1, a.binding.splashContainer.childCount)
        // At 2900 ms nothing has started; the next 100 ms reach 3000 ms, and the main screen
        // starts while the splash finishes.
        idle(2900); assertNull(next())
        idle(100); assertEquals(mainName, next()); assertTrue(a.isFinishing)
        state(vip = true)
        val b = splash()
        // For a VIP the main screen is started during setup() itself, and no ad view is ever
        // added.
        assertEquals(mainName, next()); assertTrue(b.isFinishing); assertEquals(0, b.binding.splashContainer.childCount)
    }

    @Test
    @Config(shadows = [SilentSplashAd::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
    fun noAdAnswerFallsBackToMainAfter3_5s() {
        state(); SilentSplashAd.listeners.clear()
        val a = splash()
        // No ad view is added because the SDK never answered.
        assertEquals(0, a.binding.splashContainer.childCount)
        idle(3400); assertNull(next())
        // The fallback start falls between 3400 and 3600 ms after setup.
        idle(200); assertEquals(mainName, next()); assertTrue(a.isFinishing)
        // the network's failure answers come just after: the main screen is not opened twice
        SilentSplashAd.listeners.toList().forEach { it.onSplashLoadFail(CSJAdError()) }; idle()
        // A late failure answer must not queue another start of the main screen.
        assertNull(next())
    }

    @Test
    fun leavingFromTheSplashAdAndComingBackOpensMain() {
        state()
        val c = splashRun()
        assertEquals(1, c.get().binding.splashContainer.childCount)
        c.pause().stop(); assertNull(next()) // the ad was clicked: its page covers the app
        // Coming back through restart, start and resume lets the splash go on to the main screen
        // immediately.
        c.restart().start().resume()
        assertEquals(mainName, next()); assertTrue(c.get().isFinishing)
    }

    @Test
    @Config(shadows = [LateFeedAd::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
    fun feedAdsArrivingAfterTheirTabWasLeftAreDropped() {
        state(); LateFeedAd.held.clear()
        val m = main()
        select(m, R.id.A0); select(m, R.id.C0); select(m, R.id.A0) // home, dashboard, me: each left before its ad came
        // Four requests are held: one from the first tab shown at start and one for each of the
        // three selections.
        assertEquals(4, LateFeedAd.held.size)
        LateFeedAd.held.forEach { it() }; idle()
        // Exactly one ad view means that the answers for tabs already left, including the earlier
        // visit to this same tab, added nothing.
        assertEquals(1, FragmentDashboardBinding.bind(tab(m)).flContent.childCount)
    }

    @Test
    @Config(shadows = [OnceRewardAd::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
    fun rewardAdClosedWithoutRewardOpensNothing() {
        state(); OnceRewardAd.shown = 0
        // With storage permission granted, tapping an entry shows the reward dialog instead of a
        // permission request.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val h = FragmentHomeBinding.bind(tab(main()))
        h.chatClick.performClick(); idle(); click(R.id.btn_watch_ad)
        assertEquals(ChatRecord::class.java.name, next())
        h.photoClick.performClick(); idle(); click(R.id.btn_watch_ad)
        // The second ad is skipped, so closing it starts nothing.
        assertNull(next())
    }

    @Test
    fun bottomNavigationSwitchesTabs() {
        state()
        val m = main()
        assertEquals(R.id.B0, dest(m))
        val d = FragmentDashboardBinding.bind(select(m, R.id.A0))
        assertTrue(d.textDashboard.isShown); assertEquals("已恢复的文件", d.textDashboard.text.toString())
        // A non-VIP dashboard shows one ad view in its container.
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
        // Without permission, the entry first explains the need in an AlertDialog.
        assertEquals("该功能需要文件的读写权限", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val r = shadowOf(m).lastRequestedPermission
        // The positive button asks for both storage permissions with request code 1024, and
        // nothing is started while the answer is pending.
        assertEquals(1024, r.requestCode)
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), r.requestedPermissions)
        assertNull(next())
    }

    @Test
    fun withPermissionRewardDialogOffersVipOrAd_adOpensEntry_vipOpensAtOnce() {
        state()
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val h = FragmentHomeBinding.bind(tab(main()))
        // A non-VIP home tab shows one ad view.
        assertEquals(1, h.flContent.childCount)
        h.chatClick.performClick(); idle()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        click(R.id.btn_open_vip)
        // The VIP button closes the dialog and starts VipActivity exactly once.
        assertFalse(d.isShowing); assertEquals(VipActivity::class.java.name, next()); assertNull(next())
        h.chatClick.performClick(); idle(); click(R.id.btn_watch_ad)
        assertEquals(ChatRecord::class.java.name, next())
        h.pictureClick.performClick(); idle(); click(R.id.btn_watch_ad)
        assertEquals(RestorePicture::class.java.name, next())
        // After the switch to VIP, an entry opens directly; the latest dialog stays the same
        // object, which proves no new dialog was created.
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
        // The flag is stored while the dialog first shows, so the second main screen built below
        // shows no new dialog.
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
        // For a non-VIP the ad container holds one view and the VIP badge is INVISIBLE, which
        // keeps its space in the layout.
        assertEquals(1, n.flContent.childCount); assertEquals(View.INVISIBLE, n.ivVip.visibility)
        web(n.llPrivacy, "用户协议", "https://policy.example/html/app/yhxy.html")
        web(n.llUser, "隐私政策", "https://policy.example/html/app/yhzc.html")
        // The filing link opens WebActivity with an empty title.
        web(n.icpFilings, "", "https://beian.miit.gov.cn/")
        opens(n.llFeedback, FeedbackActivity::class.java); opens(n.llVip, VipActivity::class.java)
        state(vip = true)
        val v = FragmentNotificationsBinding.bind(select(main(), R.id.C0))
        // The expected date is the stored expiry formatted as yyyy-MM-dd in the default time zone,
        // the same way the screen must format it.
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date(AdCooldownPolicy.getVipExpireTime()))
        assertEquals("Vip到期时间：$day", v.tvVip.text.toString())
        // For a VIP the badge shows and the ad container stays empty.
        assertEquals(View.VISIBLE, v.ivVip.visibility); assertEquals(0, v.flContent.childCount)
    }
}
