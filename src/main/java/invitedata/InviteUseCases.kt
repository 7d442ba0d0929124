package invitedata

import com.galtavex.cqqcd.entity.BarrageModel
import com.galtavex.cqqcd.entity.FriendList
import com.galtavex.cqqcd.entity.InviteDataModel
import com.galtavex.cqqcd.entity.NewInviteData
import com.mivono.data_core.functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Each use case asks its repository in the background and hands the result on in the scope's context. */
class GetInviteDataUseCase(private val repository: InviteRepository) {
    operator fun invoke(params: Unit, scope: CoroutineScope, onResult: (Either<Exception, InviteDataModel>) -> Unit) {
        // The blocking call runs on IO, and onResult runs in the scope's context; if the scope is
        // cancelled first, it is not called.
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.inviteData() }) }
    }
}

/** [createTime]: the paging cursor, the last shown friend's createTime (null for the first page). */
class GetNewInviteDataUseCase(private val repository: InviteRepository) {
    operator fun invoke(createTime: Long?, scope: CoroutineScope, onResult: (Either<Exception, NewInviteData>) -> Unit) {
        // Passes null for the first page, then the last shown friend's createTime for each later
        // one.
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.newInviteData(createTime) }) }
    }
}

/** params: pageIndex, pageSize and status (0 not yet valid, 1 valid, any other all). */
class GetFriendsUseCase(private val repository: InviteRepository) {
    /**
     * The map goes to the query as it is. The caller must fill pageIndex, pageSize and status.
     */
    operator fun invoke(params: HashMap<String, Any>, scope: CoroutineScope, onResult: (Either<Exception, FriendList>) -> Unit) {
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.friends(params) }) }
    }
}

/**
 * The barrage list, fetched the same way as the other use cases.
 */
class GetBarrageListUseCase(private val repository: InviteRepository) {
    operator fun invoke(params: Unit, scope: CoroutineScope, onResult: (Either<Exception, List<BarrageModel>>) -> Unit) {
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.barrageList() }) }
    }
}
