/*
 * Robolectric tests that each set up their own MainActivity. They check the one-time welcome
 * screen and the page loaded from a push payload, back-key history then double-press exit, and the
 * permission and chooser round trip that returns a picked file.
 */
package com.evranix.broker

import android.content.Intent
import android.net.Uri
import android.support.v4.view.ViewPager
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = launch(null)
    private val activity = controller.get()
    private val web = shadowOf(activity.web)

    /**
     * Puts the given value under the push extra key, where null means no payload.
     */
    private fun launch(extra: String?) =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("cn.jpush.android.EXTRA", extra)).setup()

    private fun loaded(extra: String?) = shadowOf(launch(extra).get().web).lastLoadedUrl

    @Test
    fun launchShowsWelcomeOnceAndLoadsThePage() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(activity).nextStartedActivity!!).setup().get()
        val pager = shadowOf(welcome).contentView as ViewPager
        // Switching to item 4 makes the pager create that page, so its single enter button can be
        // found and clicked.
        pager.currentItem = 4
        ArrayList<View>().also { pager.findViewsWithText(it, "进入", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        assertTrue(welcome.isFinishing)
        assertEquals("https://app.example/webapp/public/pages/index.html", web.lastLoadedUrl)
        // A payload whose extra holds a url loads that url, while an empty object falls back to
        // the default page.
        assertEquals("a", loaded("""{"extra":"{\"url\":\"a\"}"}"""))
        assertEquals(web.lastLoadedUrl, loaded("{}"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backGoesBackThenCloses() {
        web.pushEntryToHistory("a")
        web.pushEntryToHistory("b")
        activity.onBackPressed()
        activity.onBackPressed()
        // Two history entries allow one go-back. The second press, with no history left, only
        // shows the toast and keeps the activity open.
        assertEquals(listOf(1, "再按一次退出应用", false), listOf(web.goBackInvocations, ShadowToast.getTextOfLatestToast(), activity.isFinishing))
        activity.onBackPressed()
        controller.destroy()
        assertEquals(listOf(true, true), listOf(activity.isFinishing, web.wasDestroyCalled()))
    }

    @Test
    fun uploadGivesThePickedFile() {
        var picked: Uri? = null
        web.webChromeClient.onShowFileChooser(null, { picked = it[0] }, Params)
        val permissions = shadowOf(activity).lastRequestedPermission.requestedPermissions
        activity.onRequestPermissionsResult(1, permissions, intArrayOf(0))
        // Grant 0 is PERMISSION_GRANTED and -1 is RESULT_OK, so the returned Uri reaches the
        // page's callback.
        shadowOf(activity).receiveResult(Intent(), -1, Intent().setData(Uri.EMPTY))
        assertEquals(listOf("android.permission.READ_EXTERNAL_STORAGE", Uri.EMPTY), listOf(permissions[0], picked))
    }
}

/**
 * Minimal chooser params with an empty intent, enough for the view to store and launch.
 */
private object Params : android.webkit.WebChromeClient.FileChooserParams() {
    override fun getMode() = MODE_OPEN
    override fun getAcceptTypes() = null
    override fun isCaptureEnabled() = false
    override fun getTitle() = null
    override fun getFilenameHint() = null
    override fun createIntent() = Intent()
}
