/*
 * Collects the favorite users flow into LiveData for the screen: the list, whether it is empty,
 * and a loading flag that is raised when collection starts and cleared when it ends.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.user.FollowingUserDto as FavoriteUserEntity
import kr.co.dralero.valrazo.domain.user.usecase.ObserveFavoritesUseCase

class FollowingViewModel(
        private val getFollowingUsersUseCase: ObserveFavoritesUseCase
) : ViewModel() {

    private val _users = MutableLiveData<List<FavoriteUserEntity>>()
    val users: LiveData<List<FavoriteUserEntity>> get() = _users
    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> get() = _isEmpty
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Each call launches another collector, and earlier ones keep running until viewModelScope is
     * cancelled.
     */
    fun loadFollowingUsers() {
        viewModelScope.launch {
            getFollowingUsersUseCase.observeFavorites()
                    .onStart {
                        _isLoading.value = true
                    }
                    .catch { }
                    .onCompletion {
                        // Runs when the flow ends, fails or is cancelled, so isLoading stays true
                        // while the flow is still active.
                        _isLoading.value = false
                    }
                    .collect {
                        _isEmpty.value = it.isEmpty()
                        _users.value = it
                    }
        }
    }
}
