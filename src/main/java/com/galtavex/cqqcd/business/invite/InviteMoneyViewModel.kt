/*
 * Loads the invite screen's data from network-backed use cases and exposes it to the UI as
 * read-only LiveData. Each fetch method hands its parameters and viewModelScope to a use case,
 * then folds the Either result: failures go to the inherited handleException, successes write into
 * private MutableLiveData fields. fetchInviteData also turns the raw model into display strings,
 * which the init block fills with zero placeholders until data arrives. The fetch methods share no
 * state, so they can be called in any order.
 */
package com.galtavex.cqqcd.business.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import invitedata.GetBarrageListUseCase
import invitedata.GetFriendsUseCase
import invitedata.GetInviteDataUseCase
import invitedata.InviteRepository
import invitedata.GetNewInviteDataUseCase
import com.mivono.base.vm.BaseViewModel
import com.mivono.data_core.functional.Either
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.entity.BarrageModel
import com.galtavex.cqqcd.entity.InviteDataModel
import com.galtavex.cqqcd.entity.NewInviteData
import sharedata.ShareRepository
import sharedata.GetShareUrlUseCase
import java.math.RoundingMode
import java.text.DecimalFormat

class InviteMoneyViewModel : BaseViewModel() {

    /**
     * Formats with at most two decimals and drops trailing zeros, so 2.0 gives "2" and 3.456 gives
     * "3.46". HALF_DOWN only matters on exact ties: 0.125 gives "0.12", not "0.13".
     */
    val format = DecimalFormat("#.##").apply {
        roundingMode = RoundingMode.HALF_DOWN
    }

    /**
     * Each use case is built lazily on first use, and each one takes its repository from
     * InviteRepository.Network.instance() or ShareRepository.Network.instance().
     */
    val inviteDataUseCase by lazy {
        GetInviteDataUseCase(InviteRepository.Network.instance())
    }

    val newInviteUseCase by lazy {
        GetNewInviteDataUseCase(InviteRepository.Network.instance())
    }
    /**
     * Each state below is private and mutable, paired with a public LiveData view, so only this
     * class can post values.
     */
    private val barrageListState = MutableLiveData<List<BarrageModel>>()
    val barrageList: LiveData<List<BarrageModel>> = barrageListState
    private val inviteDataState = MutableLiveData<InviteDataModel>()
    val inviteData: LiveData<InviteDataModel> = inviteDataState

    private val newInviteDataState = MutableLiveData<NewInviteData>()
    val newInviteData: LiveData<NewInviteData> = newInviteDataState

    private val validPrenticeDescState = MutableLiveData<String>()
    val validPrenticeDesc: LiveData<String> = validPrenticeDescState

    private val firstFriendAvatarState = MutableLiveData<String>()
    val firstFriendAvatar: LiveData<String> = firstFriendAvatarState

    private val secondFriendAvatarState = MutableLiveData<String>()
    val secondFriendAvatar: LiveData<String> = secondFriendAvatarState

    private val thirdFriendAvatarState = MutableLiveData<String>()
    val thirdFriendAvatar: LiveData<String> = thirdFriendAvatarState

    private val shareUrlState = MutableLiveData<String>()
    val shareUrl: LiveData<String> = shareUrlState

    private val friendCountState = MutableLiveData<String>()
    val friendCount: LiveData<String> = friendCountState

    private val incomeState = MutableLiveData<String>()
    val income: LiveData<String> = incomeState

    private val validConditionTextState = MutableLiveData<String>()
    val validConditionText: LiveData<String> = validConditionTextState

    private val maxIncomeFirstState = MutableLiveData<String>()
    val maxIncomeFirst: LiveData<String> = maxIncomeFirstState

    private val maxIncomeSecondState = MutableLiveData<String>()
    val maxIncomeSecond: LiveData<String> = maxIncomeSecondState

    private val validConditionSecondState = MutableLiveData<String>()
    val validConditionSecond: LiveData<String> = validConditionSecondState

    val shareUrlUseCase by lazy {
        GetShareUrlUseCase(ShareRepository.Network.instance())
    }

    val friendsUseCase by lazy {
        GetFriendsUseCase(InviteRepository.Network.instance())
    }

    val barrageUseCase by lazy {
        GetBarrageListUseCase(InviteRepository.Network.instance())
    }


    /**
     * Zero placeholders let observers render labels before fetchInviteData returns or if it fails.
     */
    init {
        friendCountState.value = "好友数：0"
        incomeState.value = "0.0元"
        validConditionTextState.value = getString(R.string.inc_prentice_count,0)
        maxIncomeFirstState.value = "最高得0元"
        maxIncomeSecondState.value = "最高得0元"
        validConditionSecondState.value = getString(R.string.inc_prentice_count_two,0)
    }


    /**
     * A null url leaves any previously published share URL unchanged.
     */
    fun fetchShareUrl() {
        shareUrlUseCase.invoke(Unit, viewModelScope) {
            it.fold(::handleException) {
                it.url?.let {
                    shareUrlState.value = it
                }
            }
        }
    }

    /**
     * Each successful call replaces the whole published list rather than appending to it.
     */
    fun fetchBarrageList() {
        barrageUseCase.invoke(Unit, viewModelScope) {
            it.fold(::handleException) {
               barrageListState.value = it
            }
        }
    }

    /**
     * Asks for the first page of three friends with status 2, enough to fill the three avatar
     * slots.
     */
    fun fetchFriends() {
        val map = HashMap<String, Any>()
        map["pageIndex"] = 1
        map["pageSize"] = 3
        map["status"] = 2
        friendsUseCase.invoke(map, viewModelScope) {
            it.fold(::handleException) {
                // Each slot is set only when its index exists, so a short or null list leaves the
                // remaining avatars at their earlier values.
                it.friendList?.let {
                    if (it.size > 0){
                        firstFriendAvatarState.value = it[0].prenticeImg
                    }
                    if (it.size > 1){
                        secondFriendAvatarState.value = it[1].prenticeImg
                    }
                    if (it.size > 2){
                        thirdFriendAvatarState.value = it[2].prenticeImg
                    }
                }
            }
        }
    }

    /**
     * One success updates the raw model and every derived label together; a failure leaves all of
     * them untouched.
     */
    fun fetchInviteData() {
        inviteDataUseCase.invoke(Unit, viewModelScope) { it: Either<Exception, InviteDataModel> ->
            it.fold(::handleException) {
                inviteDataState.value = it
                validPrenticeDescState.value = it.validPrenticeDesc
                friendCountState.value = "好友数：${it.friendCount}"
                incomeState.value = "${format.format(it.income)}元"
                validConditionTextState.value = getString(R.string.inc_prentice_count,it.validCondition)
                validConditionSecondState.value = getString(R.string.inc_prentice_count_two,it.validCondition)
                // Without newCoopConf, both max-income labels keep their placeholder or earlier
                // values.
                it.newCoopConf?.let {
                    // Limits are divided by 10000 before formatting, so a firstLimit of 15000
                    // becomes 1.5 and is shown as "最高得1.5元".
                    maxIncomeFirstState.value = "最高得${format.format(it.firstLimit / 10000.0F)}元"
                    maxIncomeSecondState.value = "最高得${format.format(it.secondLimit / 10000.0F)}元"
                }
            }
        }
    }

    /**
     * A null userId is passed to the use case unchanged, so the use case decides how a missing
     * user is handled.
     */
    fun fetchNewInvite(userId: Long? = null) {
        newInviteUseCase.invoke(userId, viewModelScope) {
            it.fold(::handleException) {
                newInviteDataState.value = it
            }
        }
    }

}
