/*
 * Declares a source of brand data: lists for a set of topics and a cached list as RxJava Singles,
 * paged results as a coroutine Flow, and favourites fetched by offset and limit. DefaultImpls
 * fills in any omitted favourite-query arguments and then calls the source's own
 * getFavoriteBrands.
 */
package app.brands;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import io.reactivex.Single;

public interface BrandSource {
    public Single getBrandsFlow(List topics);
    public Single getBrandsCache();

    public Flow getBrandsByPage(int page);

    public Single getFavoriteBrands(int offset, int limit);

    public static abstract class DefaultImpls
    {
        // Applies the default offset (0) and limit (30) for arguments flagged as omitted.
        public static Single getFavoriteBrands$default(
                BrandSource brandSource,
                int offset,
                int limit,
                int flags,
                Object object
        ) {
            if (object != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: getFavoriteBrands"
                );
            }

            // Bit 1 of flags marks the offset as omitted and bit 2 the limit, so flags 3 with
            // arguments (7, 9) ends as getFavoriteBrands(0, 30).
            int resolvedOffset = ((flags & 1) != 0) ? 0 : offset;
            int resolvedLimit = ((flags & 2) != 0) ? 30 : limit;

            return brandSource.getFavoriteBrands(resolvedOffset, resolvedLimit);
        }
    }
}
