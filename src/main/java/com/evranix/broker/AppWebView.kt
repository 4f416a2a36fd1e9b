/*
 * Shows web content with JavaScript on and serves a page's file input. The chrome client stores
 * the page's callback and chooser intent, then asks the hosting Activity for storage read
 * permission. The Activity must pass the permission outcome to onRequestPermissionsResult, which
 * launches the chooser, and the chooser's result reaches onActivityResult, which hands it to the
 * page.
 */
package com.evranix.broker

import android.app.Activity
import android.content.*
import android.content.pm.*
import android.net.Uri
import android.util.AttributeSet
import android.webkit.*

class AppWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mChooserIntent: Intent? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                mFilePathCallback = callback
                mChooserIntent = params.createIntent()
                (context as Activity).requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 1)
                return true
            }
        }
    }

    fun goBackByPhone() = canGoBack().also { if (it) goBack() }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty or denied grant list takes the cancel path, so the page receives null.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) (context as Activity).startActivityForResult(mChooserIntent, requestCode)
        else onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result without data gives null. Clearing the callback afterwards means any later
        // result is ignored.
        mFilePathCallback?.onReceiveValue(data?.data?.let { arrayOf(it) })
        mFilePathCallback = null
    }

    fun onDestroy() = destroy()
}
