/*
 * Hosts a single AppWebView that shows the web app and passes activity callbacks on to it. These
 * callbacks are activity results, permission answers and destroy, and the view needs them to
 * finish work it started. On create it shows the welcome pages through WelcomeHelper, tints the
 * status bar, and then picks a start URL from the launch intent. Back presses go to the web view
 * first, and only a second press within two seconds leaves the activity.
 */
package com.evranix.broker

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.stephentuso.welcome.WelcomeHelper
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    /**
     * Time in ms of the last back press that showed the exit hint; it starts at zero, so the first
     * unhandled press always shows the hint.
     */
    private var mExitTime: Long = 0
    /**
     * Resolved on first use, so it must not be read before setContentView has run in onCreate.
     */
    val web by lazy { findViewById<AppWebView>(R.id.web)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        WelcomeHelper(this, WelcomeActivity::class.java).show(savedInstanceState)

        // statusBarColor is only available from Lollipop, and the flag is needed for the window to
        // paint the bar's background at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }

        val mExtra = intent.extras?.getString("cn.jpush.android.EXTRA")

        // Opens the page carried by a push notification, falling back to the home page
        if (mExtra!=null){
            try{
                Log.d("2020", "extra:"+mExtra)
                // The extra is JSON whose "extra" field is itself a JSON string, and the second
                // parse reads its "url", so {"extra":"{\"url\":\"X\"}"} loads X; a missing key or
                // malformed JSON throws and lands in the catch.
                var mjPushAddress = JSONObject(mExtra).getString("extra")
                Log.d("2020", "jPushAddress:"+mjPushAddress)
                mjPushAddress = JSONObject(mjPushAddress).getString("url")
                Log.d("2020", "jPushAddress:"+mjPushAddress)
                web.loadUrl(mjPushAddress)
            } catch (e: Exception){
                web.loadUrl("https://app.example/webapp/public/pages/index.html")
            }
        } else {
            web.loadUrl("https://app.example/webapp/public/pages/index.html")
        }
    }


    override fun onBackPressed() {
        // A true result means the web view consumed the press, so the exit logic is skipped.
        if (web.goBackByPhone()) {
            return
        }
        val mNowTime = System.currentTimeMillis()
        // With presses at 10000 and 11500 ms the gap is 1500, not over 2000, so the second press
        // exits; a press at 12500 would show the hint again and restart the window.
        if (mNowTime - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show()
            mExitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the web view receives results for activities it launched.
        web.onActivityResult(requestCode,resultCode,data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        web.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        web.onDestroy()
    }
}
