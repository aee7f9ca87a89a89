package kr.co.dralero.valrazo.presentation.retrofit

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Collects an API call's flow on the main thread: each value goes to [onSuccess], a failure to [onError]
 * (logged first, as [ApiCallHelper] does).
 */
fun <T> Flow<T>.collectRetrofit(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Job =
    MainScope().launch {
        catch { ApiCallHelper.logError(it); onError(it) }.collect { onSuccess(it) }
    }
