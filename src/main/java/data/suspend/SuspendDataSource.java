/*
 * Declares suspending operations, each taking a Continuation last, to load first, next or numbered
 * pages, refresh a page, delete by index, save a list and clear a cache.
 */
package data.suspend;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SuspendDataSource {
    Object clearCache(Continuation continuation);

    Object deleteAt(int index, Continuation continuation);

    Object loadFirst(Continuation continuation);

    Object loadNext(Continuation continuation);

    Object loadPageAt(int page, Continuation continuation);

    Object refreshPage(int page, Continuation continuation);

    Object saveAll(List items, Continuation continuation);
}
