/*
 * Picks a deep link from several sources, checked one after another, and passes it to
 * DeepLinkRouter; it also decides what to do once sign-in has finished. In checkDeeplink, the
 * shared local variables uri and moved are written by each source in turn, so a later source
 * overwrites an earlier one. The intent itself is used only when no source produced a link.
 * checkSignInState waits for the sign-in result and then either signs in and sends the router's
 * pending intent, or opens the entrance screen.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import signin.SignInManager
import com.facebook.applinks.AppLinkData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.intent.ShareIntentFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import kr.co.dralero.valrazo.presentation.util.await
import logging.AppLogger
import signin.SignInState
import signin.SignInType
import user.User

class DeepLinkHandler(
    private val internalLinkManager: DeepLinkRouter,
    private val signInManager: SignInManager,
    private val createEntranceIntent: ShareIntentFactory
) {
    /**
     * The result is the moved value from the last step that set it. For example, if Firebase sets
     * true and then the Facebook link's handleDeepLink returns false, the result is false. The
     * expression user == null tells the router whether there is no signed-in user.
     */
    suspend fun checkDeeplink(tag: String, context: Context, intent: Intent, user: User?): Boolean = coroutineScope {
        AppLogger.logger.tagged(tag).debug("== Check Deeplink ==")

        // The router starts each check with no pending intent left over from a previous call.
        internalLinkManager.clearPendingIntent()

        // A non-null uri means some source supplied a link, and that blocks the intent fallback
        // further down.
        var uri: Uri? = null
        var moved = false

        // Firebase lookup runs in its own job so that its failure does not cancel this scope
        launch(SupervisorJob()) {
            // The returned data object is never null here, but its link is null when the intent
            // carries no dynamic link.
            val link = getFirebaseLink(intent).link
            if (link != null) {
                AppLogger.logger.tagged(tag).debug("Firebase deep link : $link")
                uri = link
                moved = internalLinkManager.handleDeepLink(context, link, user == null)
                internalLinkManager.logUriEvent(context, link)
            }
        }.join()

        // Each launch is joined right away, so the sources run strictly in order and never write
        // uri or moved at the same time.
        launch {
            getFacebookLink(context)?.targetUri?.let { link ->
                AppLogger.logger.tagged(tag).info("Facebook App link uri: $link")
                uri = link
                moved = internalLinkManager.handleDeepLink(context, link, user == null)
                internalLinkManager.logUriEvent(context, link)
            }
        }.join()

        launch {
            getAppsFlyerLink(intent)?.let { link ->
                AppLogger.logger.tagged(tag).info("Appsflyer link uri: $link")
                uri = link
                // Unlike the Firebase and Facebook branches, this branch logs no URI event.
                moved = internalLinkManager.handleDeepLink(context, link, user == null)
            }
        }.join()

        launch {
            if (uri == null) {
                // This fallback receives the User object itself rather than the null check.
                moved = internalLinkManager.handleIntentLink(context, intent, user)
                AppLogger.logger.tagged(tag).debug("Intent link : $moved")
            }
        }.join()

        AppLogger.logger.tagged(tag).debug("== Check Deeplink End ==")

        return@coroutineScope moved
    }

    private suspend fun getAppsFlyerLink(intent: Intent): Uri? = suspendCancellableCoroutine { cont ->
        val deepLink = intent.data?.getQueryParameter("af_dp")
        cont.resume(deepLink?.let { Uri.parse(it) })
    }

    private suspend fun getFacebookLink(context: Context): AppLinkData? = suspendCancellableCoroutine { cont ->
        AppLinkData.fetchDeferredAppLinkData(context, object : AppLinkData.CompletionHandler {
            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                // This resumes exactly once, with the fetched data or with null.
                cont.resume(appLinkData)
            }
        })
    }

    private suspend fun getFirebaseLink(intent: Intent): PendingDynamicLinkData {
        return FirebaseDynamicLinks.getInstance().getDynamicLink(intent).await()
    }

    // 자동 로그인 수행
    private fun signIn(context: Context, user: User) {
        signInManager.signIn(context, user, SignInType.SIGN_IN_AUTO)
    }

    // 진입 화면 실행
    private fun openEntranceScreen(context: Context) {
        context.startActivity(createEntranceIntent.createIntent(context))
    }

    // 로그인 상태 확인
    suspend fun checkSignInState(context: Context, signInViewModel: SignInSessionViewModel) {
        coroutineScope {
            // 라이브데이터 처리
            val pair = signInViewModel.signInResult().await()

            when (pair.first) {
                SignInState.NORMAL -> {
                    // The NORMAL state relies on pair.second being non-null, and !! throws if it
                    // is null.
                    signIn(context, pair.second!!)
                    // 유저 객체로 자동 로그인 수행
                    internalLinkManager.sendPendingIntent(context) // Pending Intent 수행
                }
                SignInState.NONE -> {
                    openEntranceScreen(context) // 진입 화면 실행
                }
                SignInState.MULTIPLE -> {
                    signInManager.logout(context, false) // 로그 아웃 수행
                    openEntranceScreen(context) // 진입 화면 실행
                }
                else ->
                    Unit
            }
        }
    }
}
