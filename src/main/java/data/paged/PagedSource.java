/*
 * Declares a source that emits a header and numbered pages as RxJava Singles.
 */
package data.paged;

import io.reactivex.Single;

public interface PagedSource {
    Single getHeader();

    Single getPage(int page);
}
