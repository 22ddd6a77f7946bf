package com.britelin.recoverymaster

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.britelin.recoverymaster.dialog.EmailDialog
import com.britelin.recoverymaster.ui.AboutActivity
import com.britelin.recoverymaster.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun about() = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test fun showsVersionAndOpensEachPageInWebActivity() {
        val a = about()
        assertEquals(a.getString(R.string.e0) + " 1.0.0", a.binding.version.text.toString())
        listOf(
            Triple(a.binding.llUser, a.getString(R.string.l1), "https://docs.example/html/sjhfds/yhzc.html"),
            Triple(a.binding.llPrivacy, a.getString(R.string.q0), "https://docs.example/html/sjhfds/yhxy.html"),
            Triple(a.binding.icpFilings, "", "https://beian.miit.gov.cn/"),
        ).forEach { (row, title, url) ->
            row.performClick()
            val i = shadowOf(a).nextStartedActivity
            assertEquals(WebActivity::class.java.name, i.component!!.className)
            assertEquals(title, i.getStringExtra("title"))
            assertEquals(url, i.getStringExtra("url"))
        }
    }

    @Test fun feedbackRowShowsEmailDialogThatCopiesToastsAndCloses() {
        val a = about()
        a.binding.llFeedback.performClick()
        idle()
        val d = a.supportFragmentManager.findFragmentByTag("Email") as EmailDialog
        assertTrue(d.dialog!!.isShowing)
        assertEquals("feedback@mail.example ", d.binding.tvText.text.toString())
        d.binding.ivCopy.performClick()
        idle()
        val clip = (a.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals("feedback@mail.example ", clip.getItemAt(0).text.toString())
        assertEquals(a.getString(R.string.Y0), toastText())
        shadowOf(app).checkActivities(true) // no mail app installed
        d.sendEmail()
        idle()
        assertEquals(a.getString(R.string.j1), toastText())
        d.binding.tvYes.performClick()
        idle()
        assertNull(a.supportFragmentManager.findFragmentByTag("Email"))
    }
}
