package com.galtavex.cqqcd.business.update

import androidx.lifecycle.MutableLiveData
import com.mivono.base.vm.BaseViewModel
import com.galtavex.cqqcd.entity.VersionCheckEntity
import network.ApiClient
import repository.ApiRepository

class VersionCheckViewModel : BaseViewModel() {
    val versionLiveData = MutableLiveData<VersionCheckEntity?>()
    /**
     * The repository is built on first access, not when the ViewModel is created.
     */
    val apiService by lazy {
        ApiRepository(ApiClient.Holder.apiService())
    }
}
