/*
 * Holds the profile screen's state as private MutableLiveData exposed through read-only LiveData
 * getters. requestProfile runs UserMessageUseCase on viewModelScope and folds the result: failures
 * go to handleException, and successes go to handleUserMessage. handleUserMessage updates the
 * shared user in GlobalInstance and then the LiveData fields.
 */
package com.galtavex.cqqcd.business.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivono.base.vm.BaseViewModel
import com.mivono.data_core.functional.Either
import com.galtavex.cqqcd.entity.UserData
import com.galtavex.cqqcd.entity.UserMessage
import com.galtavex.cqqcd.global.GlobalInstance
import domain.ProfileRepository
import domain.UserMessageUseCase

class ProfileViewModel: BaseViewModel() {
    private val avatarUrlData = MutableLiveData<String>().apply {
        value= ""
    }
    private val avatarUrl:LiveData<String> = avatarUrlData

    private val nickNameData = MutableLiveData<String>().apply {
        value = ""
    }
    private val nickName:LiveData<String> = nickNameData

    private val inviteCodeData = MutableLiveData<String>().apply {
        // Observers see only the prefix until a response supplies a userId.
        value = "邀请码："
    }
    private val inviteCode:LiveData<String> = inviteCodeData

    private val qqCodeData = MutableLiveData<String>().apply {
        value = ""
    }
    private val qqCode: LiveData<String> = qqCodeData

    private val versionData = MutableLiveData<String>().apply {
        value = "V1.0.1"
    }

    private val userDataLive = MutableLiveData<UserData>()
    private val userData: LiveData<UserData> = userDataLive


    fun getAvatarUrl() = avatarUrl
    fun getNickName() = nickName
    fun getInviteCode() = inviteCode
    fun getQqCode() = qqCode

    fun getUserData() = userData

    /**
     * Both are lazy, so the repository and the use case are first built on the first
     * requestProfile call.
     */
    private val repository: ProfileRepository by lazy {
        ProfileRepository.instance.provide()
    }

    private val userMessageRequest:UserMessageUseCase by lazy {
        UserMessageUseCase(repository)
    }

    fun requestProfile() {
        // The result arrives as an Either: the Left exception goes to handleException, and the
        // Right UserMessage goes to handleUserMessage.
        userMessageRequest(Unit, viewModelScope,{ result: Either<Exception, UserMessage> ->
            result.fold(::handleException) {
                handleUserMessage(it)
            }
        })
    }

    private fun handleUserMessage(message: UserMessage) {
        // A message whose userData is null changes nothing.
        message.userData?.let {userData ->
            GlobalInstance.instance.getUser()?.photoUrl = userData.photoUrl
            GlobalInstance.instance.getUser()?.anonymous = userData.anonymousUser
            userDataLive.value = userData
            // A null field in the response keeps the previous LiveData value rather than clearing
            // it.
            userData.photoUrl?.let {photoUrl ->
                avatarUrlData.value = photoUrl
            }
            // When nickName is null, the name falls back to the guest prefix followed by userId.
            nickNameData.value = userData.nickName ?: "游客${userData.userId}"
            // userId is passed through toInt() before being formatted after the invite-code
            // prefix.
            userData.userId?.let {userId ->
                inviteCodeData.value = "邀请码：${userId.toInt()}"
            }
            userData.qqCode?.let {qqCode ->
                qqCodeData.value = qqCode
            }
        }

    }

}
