/*
 * Drives the feedback screen under Robolectric against the local order server. An empty submit
 * must be stopped on the device. A filled one must reach the server as one entry and bring up the
 * thanks dialog. An immediate third submit must then be refused without a second request. Entries
 * are counted from what the server already holds, since it is started only once for the class.
 */
package com.britelin.recoverymaster.ui

import android.content.Intent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.databinding.ActivityFeedbackBinding
import com.britelin.recoverymaster.dialogText
import com.britelin.recoverymaster.settle
import com.britelin.recoverymaster.waitUntil
import orderserver.OrderServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = OrderServer.start()
    }

    @Test fun feedbackChecksThenReachesServerAndShowsTip() {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        val a = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java)).setup().get()
        val b = ActivityFeedbackBinding.bind(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val before = OrderServer.feedback().size
        b.tvSubmit.performClick()
        assertEquals("反馈内容不能为空", dialogText())
        b.etContent.setText("恢复后图片打不开"); b.etName.setText("李四"); b.etPhone.setText("13800000000")
        b.tvSubmit.performClick()
        waitUntil("tip dialog") { dialogText() == "感谢您的反馈，我们会尽快处理" }
        assertEquals(before + 1, OrderServer.feedback().size)
        // The test picks no feedback type, so the expected type is the one the screen sends when
        // none is chosen.
        assertEquals(mapOf("type" to "功能异常", "content" to "恢复后图片打不开", "name" to "李四", "phone" to "13800000000"),
            OrderServer.feedback().last())
        b.tvSubmit.performClick()
        assertEquals("请稍后再试", dialogText())
        // Lets any work started by the refused click run out, so an unchanged count of before + 1
        // shows that no request was sent.
        settle()
        assertEquals(before + 1, OrderServer.feedback().size)
    }
}
