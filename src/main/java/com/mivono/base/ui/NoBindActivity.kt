package com.mivono.base.ui

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * BaseActivity without a binding class: [getLayoutId] 0 (the default) shows pages straight in the
 * window's content frame; any other layout is set as is.
 */
open class NoBindActivity : BaseActivity<ViewBinding>() {

    override fun getLayoutId(): Int = 0

    /**
     * Wraps the root directly, since no type argument names a binding class for reflection to
     * find.
     */
    override fun createBinding(root: View): ViewBinding = ViewBinding { root }
}
