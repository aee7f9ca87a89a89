/*
 * Feature switch for reviews; isEnabled always returns true, reading no runtime input.
 */
package kr.co.dralero.valrazo.presentation.review.viewmodel;

public abstract class ReviewFeatureEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
