/*
 * Declares list and detail requests by page, size and query, one as a Flow and the rest as RxJava
 * Singles.
 */
package app.remote;

import kotlinx.coroutines.flow.Flow;

import io.reactivex.Single;

public interface RemoteDataSource {
    Flow observeList(int page, int size, String query);
    Single requestList(int page, int size, String query);
    Single requestUpdate(int page, int size, String query);
    Single requestDetail(int id, String query);
}
