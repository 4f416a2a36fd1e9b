/*
 * Builds a welcome page from its arguments. The "img" resource becomes the background, and only
 * type 4 adds a bottom button that ends the welcome screen, which requires the host to be a
 * WelcomeActivity.
 */
package com.evranix.broker

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.*
import android.widget.*

class DoneFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        layout.setBackgroundResource(arguments!!.getInt("img"))
        if (arguments!!.getInt("type") == 4) {
            val button = Button(inflater.context)
            button.text = "进入"
            button.setOnClickListener { (activity as WelcomeActivity).completeWelcomeScreen() }
            layout.addView(button, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM))
        }
        return layout
    }
}
