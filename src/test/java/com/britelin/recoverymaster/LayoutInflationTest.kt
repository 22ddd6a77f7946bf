/*
 * Inflates every generated view binding against a live MainActivity, so a layout whose views no
 * longer match its binding fails here. It also checks the dialog layouts for the button ids that
 * the app tests click.
 */
package com.britelin.recoverymaster

import android.view.LayoutInflater
import android.widget.Button
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {
    /** Each binding's inflate() throws on a missing view or a wrong type. */
    @Test fun everyLayoutInflatesThroughItsBinding() {
        // MainActivity inflates ActivityMainBinding itself (a second NavHostFragment under the same id can't be added)
        val inflater = Robolectric.buildActivity(MainActivity::class.java).setup().get().layoutInflater
        val pkg = "com.britelin.recoverymaster.databinding"
        // Lists the generated binding classes from the test classpath directory, dropping nested
        // classes, whose names contain '$'. The count of 35 fails when a layout is added or
        // removed.
        val names = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI()).list()!!
            .filter { '$' !in it }.map { it.removeSuffix(".class") }
        assertEquals(35, names.size)
        for (n in names - "ActivityMainBinding") try {
            // Calls each binding's static inflate(LayoutInflater) reflectively and unwraps
            // InvocationTargetException, so the real cause names the layout.
            Class.forName("$pkg.$n").getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
        } catch (e: InvocationTargetException) {
            throw AssertionError("$n.inflate failed: ${e.cause}", e.cause)
        }
        // Both dialog layouts must contain Button views with the ids that click() and the tests
        // look up.
        mapOf(R.layout.dialog_reward_ad to listOf(R.id.btn_open_vip, R.id.btn_watch_ad), R.layout.dialog_vip to listOf(R.id.btn_vip))
            .forEach { (layout, ids) -> inflater.inflate(layout, null).let { v -> ids.forEach { assertTrue(v.findViewById<Button>(it) is Button) } } }
    }
}
