package network

import com.galtavex.cqqcd.entity.AdReward
import com.galtavex.cqqcd.entity.BarrageModel
import com.galtavex.cqqcd.entity.CommonConfig
import com.galtavex.cqqcd.entity.FriendList
import com.galtavex.cqqcd.entity.InviteDataModel
import com.galtavex.cqqcd.entity.NewInviteData
import com.galtavex.cqqcd.entity.ShareUrl
import com.galtavex.cqqcd.entity.User
import com.galtavex.cqqcd.entity.UserMessage
import com.galtavex.cqqcd.entity.WithdrawRecord

import com.galtavex.cqqcd.entity.VersionCheckEntity
import com.mivono.data_core.model.BaseEntity
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The backend's routes. Calls carry the signed-in user's token (see ApiClient). */
interface ApiService {
    /**
     * A POST with no body; the answer may hold no user.
     */
    @POST("user/guest")
    fun guestLogin(): Call<BaseEntity<User?>>

    /** Exchanges a WeChat sign-in code for the user. */
    @FormUrlEncoded
    @POST("user/wechat")
    fun wechatLogin(@Field("code") code: String): Call<BaseEntity<User?>>

    /**
     * The signed-in user's profile.
     */
    @GET("user/info")
    fun userInfo(): Call<BaseEntity<UserMessage>>

    @GET("config/common")
    fun commonConfig(): Call<BaseEntity<CommonConfig>>

    /** Binds the signed-in user to the inviter whose invite code is given. */
    @FormUrlEncoded
    @POST("user/invite/bind")
    fun bindInviteCode(@Field("inviteCode") inviteCode: String): Call<BaseEntity<Any?>>

    /** The signed-in user's balance, in cents. */
    @GET("withdraw/balance")
    fun withdrawBalance(): Call<BaseEntity<Long?>>

    /**
     * The list may be absent; ApiRepository turns that into an empty list.
     */
    @GET("withdraw/records")
    fun withdrawRecords(): Call<BaseEntity<List<WithdrawRecord>?>>

    /** The latest version of the app. */
    @GET("app/version")
    fun latestVersion(): Call<BaseEntity<VersionCheckEntity?>>

    /**
     * The invite summary; ApiRepository treats a missing body as a failure.
     */
    @GET("invite/data")
    fun inviteData(): Call<BaseEntity<InviteDataModel?>>

    /** The page of invited friends made before [createTime] (the first page without it). */
    @GET("invite/new")
    fun newInviteData(@Query("createTime") createTime: Long?): Call<BaseEntity<NewInviteData?>>

    @GET("invite/friends")
    fun friends(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseEntity<FriendList>>

    /**
     * The barrage list.
     */
    @GET("invite/barrage")
    fun barrageList(): Call<BaseEntity<List<BarrageModel>>>

    /**
     * The link the user shares.
     */
    @GET("share/url")
    fun shareUrl(): Call<BaseEntity<ShareUrl>>

    /** Reports a watched reward video: its signed ecpm ("ecpm:sign") and position; answers the reward. */
    @FormUrlEncoded
    @POST("ad/report")
    fun adReport(@Field("sign") sign: String, @Field("position") position: Int): Call<BaseEntity<AdReward?>>

    /** Records a user's action of a type. */
    @FormUrlEncoded
    @POST("action/report")
    fun reportAction(@Field("action") action: String, @Field("type") type: Int): Call<BaseEntity<Any?>>
}
