/*
 * Loads the balance and the withdrawal records from the backend off the main thread and publishes
 * them through read-only LiveData. Any failure goes to the base class's handleException and leaves
 * the previous value in place.
 */
package com.galtavex.cqqcd.business.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtavex.cqqcd.entity.WithdrawRecord
import com.mivono.base.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import repository.ApiRepository
import java.math.RoundingMode
import java.text.DecimalFormat

/** The signed-in user's balance and withdrawal records, from the backend. */
class WithdrawViewModel : BaseViewModel() {

    /** At most two decimals, trailing zeros dropped: 12.5 stays "12.5", 2.0 becomes "2". */
    private val decimalFormat = DecimalFormat("#.##").apply {
        // HALF_DOWN only changes exact ties: a value exactly halfway between two hundredths rounds
        // toward zero, and any other value rounds to the nearest.
        roundingMode = RoundingMode.HALF_DOWN
    }
    private val withdrawRecords = MutableLiveData<List<WithdrawRecord>>()
    private val balance = MutableLiveData<String>()
    /**
     * The repository is created on the first load, then reused by both loads.
     */
    private val repository by lazy { ApiRepository(ApiClient.Holder.apiService()) }

    /**
     * Hands out this same formatter, so callers format amounts with identical rules.
     */
    fun getDecimalFormat() = decimalFormat

    fun getWithdrawRecords(): LiveData<List<WithdrawRecord>> = withdrawRecords

    /** The balance in yuan, formatted: "36.5" for 3650 cents. */
    fun getBalance(): LiveData<String> = balance

    fun loadWithdrawRecords() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.withdrawRecords() }
                .fold(::handleException) { withdrawRecords.value = it }
        }
    }

    fun loadBalance() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.balance() }
                .fold(::handleException) { balance.value = decimalFormat.format(it / 100.0) }
        }
    }
}
