// Stand-in for androidx.paging:paging-rxjava2 (not served by the registry): only Flowable<PagingData>.cachedIn, which the
// event lists call, built on paging's own Flow.cachedIn through kotlinx-coroutines-reactive / -rx2.
package androidx.paging.rxjava2

import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.asFlowable

/** Keeps the loaded pages in [scope], so a new subscriber gets them again instead of loading anew. */
fun <T : Any> Flowable<PagingData<T>>.cachedIn(scope: CoroutineScope): Flowable<PagingData<T>> =
    asFlow().cachedIn(scope).asFlowable()
