package app.product.remote;

import java.util.List;

import kotlinx.coroutines.flow.f_2;

import app.product.model.BrandState;
import app.product.model.SubscribingEditorAdapter;

/**
 * Boxed and String parameters accept null. How null is handled is left to the implementation.
 */
public interface ProductApi {

    f_2 fetchProductList(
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

    f_2 fetchBrand(String keyword);

    f_2 fetchCategory(String keyword);

    f_2 fetchKeyword(String keyword);

    f_2 fetchHistory(String keyword);

    f_2 fetchSuggestions(String keyword);

    f_2 fetchProduct(int productId);

    f_2 fetchBanners();

    f_2 fetchRanking(Integer page, Integer size);

    f_2 fetchProductDetail(int id);

    f_2 saveProducts(List list);

    f_2 fetchTags();

    /**
     * The product id is a String here, while fetchProduct and fetchReviewCount take an int.
     */
    f_2 fetchReviews(String productId,
                      Integer page,
                      Integer size,
                      String sort);

    f_2 postReview(BrandState body);

    f_2 fetchPagedReviews(int id, Integer page, Integer size);

    f_2 fetchUserProfile();
    f_2 fetchReviewer(int id);

    f_2 fetchReviewCount(int productId);

    /**
     * The product id is a String here. rating is boxed and may be null.
     */
    f_2 submitReview(String productId, String writerName,
                                         Integer rating, String content,
                                         String title);

    f_2 submitReport(SubscribingEditorAdapter.Report report);

    /**
     * The request body is passed together with a separate int argument.
     */
    f_2 updateLike(BrandState body, int inside);

    f_2 deleteReview(int reviewId);

    f_2 fetchComments(int comItems);

    /**
     * Takes reviewId as a String, while deleteReview takes an int id.
     */
    f_2 updateReview(String reviewId,
                                   String rating,
                                   String type,
                                   Integer description,
                                   Boolean verification);


}
