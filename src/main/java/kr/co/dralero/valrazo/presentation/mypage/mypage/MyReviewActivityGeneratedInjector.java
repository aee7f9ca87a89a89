package kr.co.dralero.valrazo.presentation.mypage.mypage;

/** The component that injects MyReviewActivity (Hilt_MyReviewActivity casts to it). */
public interface MyReviewActivityGeneratedInjector {
    void inject(MyReviewActivity myReviewActivity);
}
