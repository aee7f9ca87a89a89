/*
 * Declares the network calls: configuration, token refresh, search, file upload, profile and feed
 * reads, record create, update and delete by string key and map body, and a form submission that
 * takes a SimilarColorProductAdapter.
 */
package network.api;

import product.SimilarColorProductAdapter;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Calls come in three styles: Single, suspending with a Continuation as the last argument, and
 * Flow. getCachedPage alone returns an Observable directly.
 */
public interface ApiService {
    Single getConfig();

    /**
     * Suspending calls return Object because the result may arrive later through the Continuation
     * rather than as the return value.
     */
    Object refreshToken(Continuation continuation);

    Object fetchSearch(int x, int y, String z, String y2, Map map, Continuation continuation);

    Flow uploadFile(String x, String y, Map map, String y2);

    Flow getUserProfile(int x);

    Flow getSortedFeed(int x, int y, String z);

    Observable getCachedPage(int x, Integer y);

    Flow getPagedFeed(int x, int y, String z);

    Flow getByName(String x);

    Flow getFilteredList(int x, Integer y, String z, String y2);

    Flow getById(String x);

    Flow postQuery(String x, Map map);

    Flow putRecord(String x, Map map);

    Flow patchRecord(String x, Map map);

    Flow deleteRecord(String x, int y);

    Flow getRangeFeed(int x, int y, int z);

    Object submitForm(SimilarColorProductAdapter adapter, Continuation continuation);
}
