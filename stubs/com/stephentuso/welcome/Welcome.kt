// Stand-in for the welcome library com.stephentuso:welcome, which no registry serves.
package com.stephentuso.welcome

import android.app.Activity
import android.content.*
import android.os.Bundle
import android.support.v4.app.*
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

abstract class FragmentWelcomePage {
    abstract fun fragment(): Fragment
}

class WelcomeConfiguration(val builder: Builder) {
    enum class BottomLayout { NONE }

    class Builder(context: Context) {
        var backgroundColor = 0
        val pages = ArrayList<FragmentWelcomePage>()
        var exitAnimation = 0

        fun defaultBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun page(page: FragmentWelcomePage) = apply { pages.add(page) }
        /**
         * These three ignore their argument and return the builder unchanged in this stub, whereas
         * the library's builder records each setting and applies it to the welcome screen.
         */
        fun bottomLayout(layout: BottomLayout) = this
        fun useCustomDoneButton(use: Boolean) = this
        fun swipeToDismiss(swipe: Boolean) = this
        fun exitAnimation(animation: Int) = apply { exitAnimation = animation }
        fun build() = WelcomeConfiguration(this)
    }
}

abstract class WelcomeActivity : AppCompatActivity() {
    private val builder by lazy { configuration().builder }

    abstract fun configuration(): WelcomeConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = ViewPager(this)
        pager.id = 1
        pager.setBackgroundResource(builder.backgroundColor)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = builder.pages.size
            override fun getItem(position: Int) = builder.pages[position].fragment()
        }
        setContentView(pager)
    }

    fun completeWelcomeScreen() {
        getSharedPreferences("welcome", MODE_PRIVATE).edit().putBoolean(javaClass.name, true).apply()
        finish()
        overridePendingTransition(0, builder.exitAnimation)
    }
}

class WelcomeHelper(val activity: Activity, val welcomeActivityClass: Class<*>) {
    fun show(savedInstanceState: Bundle?) {
        val completed = activity.getSharedPreferences("welcome", Context.MODE_PRIVATE).getBoolean(welcomeActivityClass.name, false)
        if (savedInstanceState == null && !completed) activity.startActivity(Intent(activity, welcomeActivityClass))
    }
}
