/*
 * Fetches the latest version through ApiRepository and exposes it in versionLiveData.
 */
package com.galtavex.cqqcd.business.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivono.base.vm.BaseViewModel
import com.galtavex.cqqcd.entity.VersionCheckEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import repository.ApiRepository

class VersionCheckViewModel : BaseViewModel() {
    val versionLiveData = MutableLiveData<VersionCheckEntity?>()
    /**
     * Built on the first requestVersion() call, not when the view model is created.
     */
    val repository by lazy {
        ApiRepository(ApiClient.Holder.apiService())
    }

    /** Asks the backend for the latest version; the answer lands in [versionLiveData]. */
    fun requestVersion() {
        viewModelScope.launch {
            // The request runs on the IO dispatcher, and the fold resumes in viewModelScope's
            // main-thread context, so assigning value directly is allowed. Errors go to
            // handleException and never reach the LiveData.
            withContext(Dispatchers.IO) { repository.latestVersion() }.fold(::handleException) { versionLiveData.value = it }
        }
    }
}
