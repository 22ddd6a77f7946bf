/*
 * Checks the app's base layers: values kept in MMKV and read back through AdCooldownPolicy and
 * UuidCache, the wipe on first launch, RxBus's sticky replay, BaseFragment's bus subscription
 * across view recreation, and the rule for hiding the keyboard on a touch. BusFragment records
 * every event handed to onEvent, so a test can count deliveries.
 */
package com.britelin.recoverymaster

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.ads.AdCooldownPolicy
import bus.RxBus
import com.britelin.recoverymaster.base.BaseFragment
import com.britelin.recoverymaster.databinding.FragmentDashboardBinding
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.UuidCache
import util.shouldHideInput

/** A screen part on BaseFragment that keeps the bus events it gets. */
class BusFragment : BaseFragment<FragmentDashboardBinding>() {
    /**
     * Every event delivered to onEvent, in order; a duplicate here means two live subscriptions.
     */
    val got = mutableListOf<Any>()
    override fun initView() {}
    override fun onEvent(event: Any) { got += event }
}

@RunWith(RobolectricTestRunner::class)
class FoundationsTest {
    /**
     * Cast to MyApp because clearCacheOnFirstLaunch is called on it directly.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApp

    @Test fun storedStateKeepsOneValuePerFactAcrossInstances() {
        AdCooldownPolicy.storage.clearAll()
        UuidCache.setOrderId("o1") // VIP screen
        UuidCache.setPlan(2)
        UuidCache.save("u1")
        AdCooldownPolicy.setVip(true)
        AdCooldownPolicy.setVipExpireTime(123L)
        MMKV.initialize(app) // as on the next start
        assertEquals("o1", AdCooldownPolicy.getOrderId()) // home tab / web screen
        assertEquals(2, AdCooldownPolicy.getGoodsType())
        // One saved id answers all three getters, whichever class reads it.
        assertEquals(listOf("u1", "u1", "u1"), listOf(AdCooldownPolicy.getUuid(), UuidCache.getBuyerId(), UuidCache.cachedDeviceUuid()))
        assertTrue(AdCooldownPolicy.isVip())
        assertEquals(123L, AdCooldownPolicy.getVipExpireTime())
        AdCooldownPolicy.setOrderId("")
        assertEquals("", AdCooldownPolicy.getOrderId())
    }

    @Test fun firstLaunchWipesTheStoreOnceOnly() {
        AdCooldownPolicy.storage.clearAll()
        UuidCache.setOrderId("old")
        // The first call clears the store and then records that the app was opened, so the order
        // id written before it is gone.
        app.clearCacheOnFirstLaunch()
        assertEquals("", AdCooldownPolicy.getOrderId())
        assertTrue(AdCooldownPolicy.isAlreadyOpened())
        UuidCache.setOrderId("kept")
        // With the opened mark now stored, a second call leaves values untouched.
        app.clearCacheOnFirstLaunch()
        assertEquals("kept", AdCooldownPolicy.getOrderId())
    }

    private data class Ev(val n: Int)

    @Test fun rxBusReplaysStickyEventsOnlyToStickySubscribers() {
        val bus = RxBus.getDefault()
        bus.postSticky(Ev(1))
        val plain = bus.toObservable(Ev::class.java).test()
        val sticky = bus.toObservableSticky(Ev::class.java).test()
        bus.post(Ev(2))
        /**
         * The plain subscriber gets only posts made after it subscribed; the sticky one also
         * receives the last sticky event, Ev(1), first.
         */
        plain.assertValues(Ev(2))
        sticky.assertValues(Ev(1), Ev(2))
        plain.dispose(); sticky.dispose()
    }

    @Test fun baseFragmentGetsEachBusEventOnceAfterItsViewIsRecreated() {
        // Running io work on the calling thread makes the fragment's subscription exist before the
        // post.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() } // subscribe at once
        try {
            val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
            val f = BusFragment()
            fm.beginTransaction().add(android.R.id.content, f).commitNow()
            fm.beginTransaction().detach(f).commitNow() // e.g. left for another screen and back
            fm.beginTransaction().attach(f).commitNow()
            RxBus.getDefault().post(Ev(3)); shadowOf(Looper.getMainLooper()).idle()
            // Detaching and attaching recreates the view; a single delivery shows that the
            // subscription from the first view no longer receives events.
            assertEquals(listOf(Ev(3)), f.got)
        } finally {
            // Restores the real io scheduler for the other tests.
            RxJavaPlugins.reset()
        }
    }

    @Test fun keyboardHidesOnlyForTouchOutsideTheFocusedEditText() {
        // The bounds span x 0–100 and y 0–50, and each touch lands at y 25. A touch at x 50 is
        // inside, so the keyboard stays; at x 150 it is outside, so it hides; a plain View never
        // triggers hiding.
        val edit = EditText(app).apply { layout(0, 0, 100, 50) }
        fun touch(x: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 25f, 0)
        assertFalse(shouldHideInput(edit, touch(50f)))
        assertTrue(shouldHideInput(edit, touch(150f)))
        assertFalse(shouldHideInput(View(app), touch(150f)))
    }
}
