package network

import com.galtavex.cqqcd.entity.CommonConfig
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

/** The backend's routes. Calls carry the signed-in user's token (see ApiClient). */
interface ApiService {
    @POST("user/guest")
    fun guestLogin(): Call<BaseEntity<User?>>

    /** Exchanges a WeChat sign-in code for the user. */
    @FormUrlEncoded
    @POST("user/wechat")
    fun wechatLogin(@Field("code") code: String): Call<BaseEntity<User?>>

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

    @GET("withdraw/records")
    fun withdrawRecords(): Call<BaseEntity<List<WithdrawRecord>?>>

    /** The latest version of the app. */
    @GET("app/version")
    fun latestVersion(): Call<BaseEntity<VersionCheckEntity?>>
}
