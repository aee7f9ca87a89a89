package data.suspend;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * These are suspending calls: each one returns its result or a suspended marker, then resumes
 * through the Continuation.
 */
public interface SuspendDataSource {
    Object clearCache(Continuation z);

    Object deleteAt(int x, Continuation y);

    Object loadFirst(Continuation z);

    Object loadNext(Continuation z);

    Object loadPageAt(int x, Continuation y);

    Object refreshPage(int x, Continuation y);

    Object saveAll(List y, Continuation z);
}
