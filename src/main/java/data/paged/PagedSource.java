package data.paged;

import reactive.Single;

/**
 * The header and each page are fetched separately, each one as its own Single.
 */
public interface PagedSource {
    Single getHeader();

    Single getPage(int x);
}
