package app.remote;

import kotlinx.coroutines.flow.f_2;

import v8.p_2;

/**
 * observeList returns a different type from the three request methods.
 */
public interface RemoteDataSource {
    f_2 observeList(int page, int size, String query);
    p_2 requestList(int page, int size, String query);
    p_2 requestUpdate(int page, int size, String query);
    p_2 requestDetail(int id, String query);
}
