/*
 * Declares the remote calls for products, search suggestions, banners, reviews, reports, likes and
 * comments, each returning a Flow. Only fetchRanking and fetchReviews carry Retrofit annotations
 * that map them to HTTP GET paths and query parameters. The other methods are plain declarations
 * with raw Flow results.
 */
package app.product.remote;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import app.product.model.BrandState;
import app.review.remote.ReviewsResponse;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import app.product.model.SubscribingEditorAdapter;

public interface ProductApi {

    /**
     * Every filter except category uses a boxed type, so a caller can pass null for it.
     */
    Flow fetchProductList(
            String category,
            Integer onlyDiscount,
            Integer deliveryToday,
            String sortBy,
            String genderType,
            Integer brandId,
            String skinType,
            String skinConcern,
            Integer minPrice,
            Boolean onlyInStock
           );

    Flow fetchBrand(String keyword);

    Flow fetchCategory(String keyword);

    Flow fetchKeyword(String keyword);

    Flow fetchHistory(String keyword);

    Flow fetchSuggestions(String keyword);

    Flow fetchProduct(int productId);

    Flow fetchBanners();

    /**
     * The signed-in member's scrapped reviews; page is the offset of the first review, size the
     * page length.
     */
    @GET("users/me/scrap/reviews")
    Flow<ReviewsResponse> fetchRanking(@Query("offset") Integer page, @Query("limit") Integer size);

    Flow fetchProductDetail(int id);

    Flow saveProducts(List list);

    Flow fetchTags();

    /**
     * productId fills the {product_topic_uuid} path segment. page is sent as offset, size as limit
     * and sort as order. Retrofit leaves out any query parameter passed as null, so a null sort
     * sends no order at all.
     */
    @GET("product-topics/{product_topic_uuid}/reviews")
    Flow<ReviewsResponse> fetchReviews(@Path("product_topic_uuid") String productId,
                      @Query("offset") Integer page,
                      @Query("limit") Integer size,
                      @Query("order") String sort);

    Flow postReview(BrandState body);

    Flow fetchPagedReviews(int id, Integer page, Integer size);

    Flow fetchUserProfile();
    Flow fetchReviewer(int id);

    Flow fetchReviewCount(int productId);

    Flow submitReview(String productId, String writerName,
                                         Integer rating, String content,
                                         String title);

    Flow submitReport(SubscribingEditorAdapter.Report report);

    Flow updateLike(BrandState body, int inside);

    Flow deleteReview(int reviewId);

    Flow fetchComments(int comItems);

    Flow updateReview(String reviewId,
                                   String rating,
                                   String type,
                                   Integer description,
                                   Boolean verification);


}
