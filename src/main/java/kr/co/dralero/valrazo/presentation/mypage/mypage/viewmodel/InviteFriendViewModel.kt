/*
 * Turns web view events into effects for the invite-friend screen, and supplies remote-config
 * values for the invite link. mapIntent maps each recognized WebViewEvent to a matching
 * ViewActions value. handleAction then re-emits a given action as a ViewEffects value on the
 * events flow that the screen collects. An intent it does not recognize becomes ViewActions.None,
 * which handleAction has no branch for, so nothing is emitted. Separately, the share config is
 * parsed from a JSON remote-config string, and the invite URI gets the referral code and the
 * bottom-share flag appended.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import contract.Action
import contract.ViewActions
import contract.ViewEffects
import qi.ViewIntent
import qi.WebViewEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.getRemoteConfigBoolean
import kr.co.dralero.valrazo.presentation.thirdparty.getRemoteConfigString
import logging.AppLogger
import mvi.BaseMviViewModel
import org.json.JSONException
import referral.ReferralProgramShare

class InviteFriendViewModel : BaseMviViewModel<ViewIntent, Action>() {
    /**
     * No replay and no buffer: emit suspends until current collectors take the value, and effects
     * emitted while nothing collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<ViewEffects>()
    val events: SharedFlow<ViewEffects> = mutableEvents
    /**
     * Read from remote config on first access only, then cached for the life of the view model, so
     * later config updates are not seen here.
     */
    val showReferralProgramBottomShare: Boolean by lazy {
        getRemoteConfigBoolean("show_referral_program_bottom_share")
    }
    val referralProgramShareJson: String by lazy {
        getRemoteConfigString("referral_program_share")
    }

    override fun handleAction(action: Action) {
        when(action) {
            is ViewActions.PageLoaded -> {
                // Each action launches its own coroutine, so handleAction returns without waiting
                // on the suspending emit.
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.PageLoaded(action.loaded))
                }
            }
            is ViewActions.ReferralCode -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.ReferralCode(action.code))
                }
            }
            is ViewActions.CallbackIdOnly -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.CallbackIdOnly(action.id))
                }
            }
            is ViewActions.Boolean -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.Boolean(action.arg))
                }
            }
            is ViewActions.DismissProgress -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.DismissProgress)
                }
            }
            is ViewActions.Navigate -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.Navigate(action.payload))
                }
            }
            is ViewActions.Callback -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.Callback(action.data))
                }
            }
            is ViewActions.CallbackId -> {
                viewModelScope.launch {
                    mutableEvents.emit(ViewEffects.CallbackId(action.data))
                }
            }
        }
    }

    override fun mapIntent(intent: ViewIntent): Action {
        when(intent) {
            is WebViewEvent.PageLoadedEvent -> {
               return ViewActions.PageLoaded(intent.loaded)
            }
            is WebViewEvent.ReferralCodeEvent -> {
                return ViewActions.ReferralCode(intent.code)
            }
            is WebViewEvent.CallbackIdOnlyEvent -> {
                return ViewActions.CallbackIdOnly(intent.id)
            }
            is WebViewEvent.BooleanEvent -> {
                return ViewActions.Boolean(intent.arg)
            }
            is WebViewEvent.DismissProgressEvent -> {
                return ViewActions.DismissProgress
            }
            is WebViewEvent.NavigateEvent -> {
                return ViewActions.Navigate(intent.payload)
            }
            is WebViewEvent.CallbackEvent -> {
                return ViewActions.Callback(intent.data)
            }
            is WebViewEvent.CallbackIdEvent -> {
                return ViewActions.CallbackId(intent.id)
            }
            else -> {
                // Covers every other ViewIntent, including any WebViewEvent not listed above.
                return ViewActions.None
            }
        }
    }

    // Parses the referral share config; null when it cannot be read.
    fun getReferralProgramShare(): ReferralProgramShare? {
        // Stays null when one of the three caught exceptions is thrown; any other exception type
        // escapes to the caller.
        var share: ReferralProgramShare? = null
        try {
            // The anonymous TypeToken subclass carries the target type to Gson at runtime, and a
            // new Gson instance is created on each call.
            share = Gson().fromJson<ReferralProgramShare>(
                referralProgramShareJson,
                object : TypeToken<ReferralProgramShare>() {}.type
            )
        } catch (e: UnsupportedOperationException) {
            AppLogger.e(e)
        } catch (e: JSONException) {
            AppLogger.e(e)
        } catch (e: JsonParseException) {
            AppLogger.e(e)
        }
        return share
    }

    fun buildInviteFriendUri(inviteFriendUrl: String, referralCode: String?): Uri {
        // buildUpon keeps the path and any existing query, and the two parameters are appended
        // after it. For example, a URL with query x=1, code ABC and flag true ends with
        // x=1&referralCode=ABC&showReferralProgramBottomShare=true.
        val builder = Uri.parse(inviteFriendUrl).buildUpon()
        builder.appendQueryParameter("referralCode", referralCode)
        // The first call here triggers the lazy remote-config read, and the Boolean is sent as the
        // text true or false.
        builder.appendQueryParameter("showReferralProgramBottomShare", showReferralProgramBottomShare.toString())
        return builder.build()
    }

    companion object
}
