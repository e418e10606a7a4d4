/*
 * Base fragment holding rootView, which subclasses set when they inflate their layout.
 */
package com.zenletia.pokerscrum.ui.fragments

import android.view.View

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    protected var rootView: View? = null
}
