package com.galtavex.cqqcd.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The first invite page's summary. income is in yuan; friendDiffReward (ten-thousandths of a yuan)
 * is what the next step pays while friends are still needed for it, else 0.
 */
data class InviteDataModel(
    val validPrenticeDesc: String?,
    val friendCount: Int,
    val income: Double,
    val validCondition: Int,
    val newCoopConf: StepReward?,
    val friendDiffReward: Int
)

/** The step reward's two limits (ten-thousandths of a yuan) and the friend counts of its first step. */
data class StepReward(val firstLimit: Int, val secondLimit: Int, val firstRange: List<Int>) : Parcelable {
    override fun describeContents() = 0

    /**
     * Written in field order: firstLimit, then secondLimit, then the array. createFromParcel must
     * read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(firstLimit)
        dest.writeInt(secondLimit)
        dest.writeIntArray(firstRange.toIntArray())
    }

    companion object CREATOR : Parcelable.Creator<StepReward> {
        /**
         * Reads in the order writeToParcel wrote. The array's length travels with it, so
         * firstRange comes back at its full size as a new list.
         */
        override fun createFromParcel(source: Parcel) =
            StepReward(source.readInt(), source.readInt(), source.createIntArray()!!.toList())

        override fun newArray(size: Int) = arrayOfNulls<StepReward>(size)
    }
}

/** One page of invited friends with the balance and invite amount (ten-thousandths of a yuan). */
data class NewInviteData(val prenticeList: List<Friends>?, val amount: Long, val friendCount: Int, val inviteAmount: Long)

/** An invited friend: state 1 once valid; totalTribute (ten-thousandths of a yuan) is what the friend earned for the inviter. */
data class Friends(
    val image: String?,
    val nickName: String?,
    val state: Int,
    val videoCount: Int,
    val videoTarget: Int,
    val totalTribute: Int,
    val createTime: Long
) {
    /** totalTribute in yuan. */
    fun convertTotalUnit() = totalTribute / 10000f
}

data class BarrageModel(val nickName: String)

/** A page of the friends list. */
data class FriendList(val friendList: List<Prentice>?)

data class Prentice(val prenticeImg: String?, val nickName: String?)

/** The signed-in user's invite link. */
data class ShareUrl(val url: String?)
