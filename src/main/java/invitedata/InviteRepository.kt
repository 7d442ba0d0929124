/*
 * Declares four invite queries, each returning an Either of an exception or the data, and a
 * Network implementation that forwards each call unchanged to ApiRepository.
 */
package invitedata

import com.galtavex.cqqcd.entity.BarrageModel
import com.galtavex.cqqcd.entity.FriendList
import com.galtavex.cqqcd.entity.InviteDataModel
import com.galtavex.cqqcd.entity.NewInviteData
import com.mivono.data_core.functional.Either
import network.ApiClient
import repository.ApiRepository

/** The signed-in user's invite data (blocking calls: use them off the main thread). */
interface InviteRepository {
    fun inviteData(): Either<Exception, InviteDataModel>

    fun newInviteData(createTime: Long?): Either<Exception, NewInviteData>

    fun friends(params: Map<String, Any>): Either<Exception, FriendList>

    fun barrageList(): Either<Exception, List<BarrageModel>>

    /** From the backend. */
    class Network(private val api: ApiRepository) : InviteRepository {
        companion object {
            /**
             * Each call builds a new Network and ApiRepository around the service from
             * ApiClient.Holder, so a changed API base URL takes effect for later instances.
             */
            fun instance(): InviteRepository = Network(ApiRepository(ApiClient.Holder.apiService()))
        }

        override fun inviteData() = api.inviteData()

        override fun newInviteData(createTime: Long?) = api.newInviteData(createTime)

        override fun friends(params: Map<String, Any>) = api.friends(params)

        override fun barrageList() = api.barrageList()
    }
}
