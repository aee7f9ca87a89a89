package kr.co.dralero.valrazo.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

/**
 * The main screen's shared state. needUpdate: whether the app must be updated before use (remote
 * config "force_update"); the home feed holds its in-app messages until this is known to be false.
 */
class MainViewModel : ViewModel() {
    val needUpdate: LiveData<Boolean> = MutableLiveData(RemoteConfigManager.getBoolean("force_update"))
}
