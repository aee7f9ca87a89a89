/*
 * Static setters assign a ReviewImageGalleryPolicy's converter and gallery-intent fields from
 * outside the class, with no checks.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.SearchIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;

public abstract class ReviewImageGalleryPolicyInjectHelper {
  /**
   * The same DeepLinkProductIdConverter type is also set on the ProductInformation,
   * ProductRequest, GoodsReview and ProductReview policies.
   */
  public static void setDeepLinkProductIdConverter(ReviewImageGalleryPolicy instance,
      DeepLinkProductIdConverter deepLinkProductIdConverter) {
    instance.deepLinkProductIdConverter = deepLinkProductIdConverter;
  }

  public static void setCreateReviewPhotoGalleryIntent(ReviewImageGalleryPolicy instance,
      SearchIntentFactory2 createReviewPhotoGalleryIntent) {
    // The setter and parameter say createReviewPhotoGalleryIntent, but the field written is
    // reviewPhotoGalleryIntent, so search by the field name when tracing it.
    instance.reviewPhotoGalleryIntent = createReviewPhotoGalleryIntent;
  }
}
