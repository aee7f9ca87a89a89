package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import app.api.ApiService
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.rxSingle
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.application.ComponentApplication
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper

/**
 * The ids of the users the signed-in user follows: [load] reads them and hands them to its listener, [refresh]
 * reads them again. The ids are kept for the whole app, so [isFollowing] answers from any screen.
 */
class UserIdListLoader(private val activity: Activity) {

    private var listener: ((List<String>) -> Unit)? = null
    private var disposable: Disposable? = null

    fun load(listener: (List<String>) -> Unit) {
        this.listener = listener
        refresh()
    }

    fun refresh() {
        val component = (activity.application as ComponentApplication).generatedComponent() as ActivityInjectors
        val api = component.api(ApiService::class.java)
        disposable?.dispose()
        disposable = ApiCallHelper.subscribe(rxSingle { api.getFollowingUsers().data.orEmpty().map { it.id.toString() } }, { ids ->
            followingIds.clear()
            followingIds.addAll(ids)
            listener?.invoke(ids)
        })
    }

    fun updateFollowState(userId: String, isFollowing: Boolean) {
        if (isFollowing) followingIds.add(userId) else followingIds.remove(userId)
    }

    fun release() {
        disposable?.dispose()
        listener = null
    }

    companion object {
        private val followingIds = mutableSetOf<String>()

        @JvmStatic
        fun isFollowing(userId: String): Boolean = userId in followingIds
    }
}
