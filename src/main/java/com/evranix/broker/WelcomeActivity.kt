/*
 * Configures the welcome screen that MainActivity shows through WelcomeHelper as five swipeable
 * pages. Each page is a DoneFragment built with an image resource and a type number in its
 * arguments. Pages appear in the order they are added, so the page with type 5 comes first,
 * followed by types 1 to 4. The bottom bar is hidden, the built-in done button is replaced by a
 * custom one, and swiping past the end does not close the screen.
 */
package com.evranix.broker

import android.os.Bundle
import android.support.v4.app.Fragment
import com.stephentuso.welcome.FragmentWelcomePage
import com.stephentuso.welcome.WelcomeConfiguration

class WelcomeActivity : com.stephentuso.welcome.WelcomeActivity() {
    /**
     * The library calls this to build the screen; each page supplies a factory method rather than
     * a ready fragment instance, so a fresh fragment can be created whenever the page needs one.
     */
    override fun configuration(): WelcomeConfiguration {
        return WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(R.color.colorPrimary)
                .page(object : FragmentWelcomePage() {
                    override fun fragment(): Fragment {
                        // Passing values as fragment arguments keeps them across fragment
                        // recreation; the keys "img" and "type" are what the created fragment
                        // receives.
                        val bundle = Bundle()
                        bundle.putInt("img",R.drawable.g5)
                        bundle.putInt("type",5)
                        val fragment = DoneFragment()
                        fragment.arguments = bundle
                        return fragment
                    }
                })
                .page(object : FragmentWelcomePage() {
                    override fun fragment(): Fragment {
                        val bundle = Bundle()
                        bundle.putInt("img",R.drawable.g1)
                        bundle.putInt("type",1)
                        val fragment = DoneFragment()
                        fragment.arguments = bundle
                        return fragment
                    }
                })
                .page(object : FragmentWelcomePage() {
                    override fun fragment(): Fragment {
                        val bundle = Bundle()
                        bundle.putInt("img",R.drawable.g2)
                        bundle.putInt("type",2)
                        val fragment = DoneFragment()
                        fragment.arguments = bundle
                        return fragment
                    }
                })
                .page(object : FragmentWelcomePage() {
                    override fun fragment(): Fragment {
                        val bundle = Bundle()
                        bundle.putInt("img",R.drawable.g3)
                        bundle.putInt("type",3)
                        val fragment = DoneFragment()
                        fragment.arguments = bundle
                        return fragment
                    }
                })
                .page(object : FragmentWelcomePage() {
                    override fun fragment(): Fragment {
                        val bundle = Bundle()
                        bundle.putInt("img",R.drawable.g4)
                        bundle.putInt("type",4)
                        val fragment = DoneFragment()
                        fragment.arguments = bundle
                        return fragment
                    }
                })
                .bottomLayout(WelcomeConfiguration.BottomLayout.NONE)
                .useCustomDoneButton(true)
                .swipeToDismiss(false)
                .exitAnimation(android.R.anim.fade_out)
                .build()

    }
}
