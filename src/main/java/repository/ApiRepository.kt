/*
 * Each method passes BaseRepository.request the Retrofit call, a mapper applied to the response's
 * data, and a per-call value: null, an object with null contents, zero or an empty list. The
 * mappers differ: !! throws on null data, ?: and orEmpty substitute, and identity passes data
 * through.
 */
package repository

import com.galtavex.cqqcd.entity.CommonConfig
import com.galtavex.cqqcd.entity.FriendList
import com.galtavex.cqqcd.entity.ShareUrl
import com.galtavex.cqqcd.entity.UserMessage
import com.mivono.data_core.repository.BaseRepository
import network.ApiService

/** The backend's calls, each answered as an Either (blocking: call off the main thread). */
class ApiRepository(private val api: ApiService) : BaseRepository {
    /**
     * The !! mapper throws on null data, so a successful result never holds a null user.
     */
    fun guestLogin() = request(api.guestLogin(), { it!! }, null)

    fun wechatLogin(code: String) = request(api.wechatLogin(code), { it!! }, null)

    fun userInfo() = request(api.userInfo(), { it }, UserMessage(null))

    fun commonConfig() = request(api.commonConfig(), { it }, CommonConfig(false, null))

    /**
     * The mapper ignores the data and yields Unit.
     */
    fun bindInviteCode(inviteCode: String) = request(api.bindInviteCode(inviteCode), { }, null)

    /**
     * Null balance data maps to 0L cents.
     */
    fun balance() = request(api.withdrawBalance(), { it ?: 0L }, 0L)

    fun withdrawRecords() = request(api.withdrawRecords(), { it.orEmpty() }, emptyList())

    fun latestVersion() = request(api.latestVersion(), { it }, null)

    fun inviteData() = request(api.inviteData(), { it!! }, null)

    fun newInviteData(createTime: Long?) = request(api.newInviteData(createTime), { it!! }, null)

    fun friends(params: Map<String, Any>) = request(api.friends(params), { it }, FriendList(null))

    fun barrageList() = request(api.barrageList(), { it }, emptyList())

    fun shareUrl() = request(api.shareUrl(), { it }, ShareUrl(null))

    fun adReport(sign: String, position: Int) = request(api.adReport(sign, position), { it!! }, null)

    fun reportAction(action: String, type: Int) = request(api.reportAction(action, type), { it }, null)
}
