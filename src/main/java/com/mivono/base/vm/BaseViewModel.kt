package com.mivono.base.vm

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.mivono.base.ui.BaseApplication
import com.mivono.utils.Toast

open class BaseViewModel : ViewModel() {

    /**
     * Uses the application's resources, so strings follow the application configuration, not an
     * activity's.
     */
    fun getString(@StringRes id: Int, vararg args: Any): String = BaseApplication.getInstance().getString(id, *args)

    /** A failed request reaches the user as a toast of its message. */
    open fun handleException(e: Exception) {
        Toast.show(e.message)
    }
}
