package com.evranix.broker

import android.app.Activity
import android.content.*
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
        if (grantResults.firstOrNull() == 0) (context as Activity).startActivityForResult(mChooserIntent, requestCode)
        else onActivityResult(requestCode, 0, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mFilePathCallback?.onReceiveValue(data?.data?.let { arrayOf(it) })
        mFilePathCallback = null
    }

    fun onDestroy() = destroy()
}
