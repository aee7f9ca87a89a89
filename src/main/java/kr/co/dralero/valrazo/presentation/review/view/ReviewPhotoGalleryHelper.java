/*
 * Declares an empty abstract class in the review view package.
 */
package kr.co.dralero.valrazo.presentation.review.view;

public abstract class ReviewPhotoGalleryHelper {
}
