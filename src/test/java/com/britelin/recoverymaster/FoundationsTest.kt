package com.britelin.recoverymaster

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.ads.AdCooldownPolicy
import bus.RxBus
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.UuidCache
import util.isShouldHideInput

@RunWith(RobolectricTestRunner::class)
class FoundationsTest {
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
        assertEquals(listOf("u1", "u1", "u1"), listOf(AdCooldownPolicy.getUuid(), UuidCache.getBuyerId(), UuidCache.cachedDeviceUuid()))
        assertTrue(AdCooldownPolicy.isVip())
        assertEquals(123L, AdCooldownPolicy.getVipExpireTime())
        AdCooldownPolicy.setOrderId("")
        assertEquals("", AdCooldownPolicy.getOrderId())
    }

    @Test fun firstLaunchWipesTheStoreOnceOnly() {
        AdCooldownPolicy.storage.clearAll()
        UuidCache.setOrderId("old")
        app.clearCacheOnFirstLaunch()
        assertEquals("", AdCooldownPolicy.getOrderId())
        assertTrue(AdCooldownPolicy.isAlreadyOpened())
        UuidCache.setOrderId("kept")
        app.clearCacheOnFirstLaunch()
        assertEquals("kept", AdCooldownPolicy.getOrderId())
    }

    private data class Ev(val n: Int)

    @Test fun rxBusReplaysStickyEventsOnlyToStickySubscribers() {
        val bus = RxBus.getDefault()
        assertSame(bus, RxBus.get())
        bus.postSticky(Ev(1))
        val plain = bus.toObservable(Ev::class.java).test()
        val sticky = RxBus.get().toObservableStick(Ev::class.java).test()
        bus.post(Ev(2))
        plain.assertValues(Ev(2))
        sticky.assertValues(Ev(1), Ev(2))
        plain.dispose(); sticky.dispose()
    }

    @Test fun keyboardHidesOnlyForTouchOutsideTheFocusedEditText() {
        val edit = EditText(app).apply { layout(0, 0, 100, 50) }
        fun touch(x: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 25f, 0)
        assertFalse(isShouldHideInput(edit, touch(50f)))
        assertTrue(isShouldHideInput(edit, touch(150f)))
        assertFalse(isShouldHideInput(View(app), touch(150f)))
    }
}
