package kr.co.dralero.valrazo.application;

import app.api.CommerceApi;
import kr.co.dralero.valrazo.sample.view.review.SampleGoodsReviewWriteActivity;
import kr.co.dralero.valrazo.sample.view.review.SampleGoodsReviewWriteActivity_GeneratedInjector;
import kr.co.dralero.valrazo.sample.viewmodel.SampleSurveyViewModel;

/**
 * The review of a sample goods: valrazo.link://sample_goods_review?id= opens the goods' survey,
 * which is sent once every question has an answer.
 */
public final class ShoppingSampleReviewInjections {
    private ShoppingSampleReviewInjections() {
    }

    public interface SampleReviewActivities extends ActivityInjections, SampleGoodsReviewWriteActivity_GeneratedInjector {
        @Override
        default void injectSampleGoodsReviewWriteActivity(SampleGoodsReviewWriteActivity activity) {
            // nothing to inject: the screen's view model holds what it needs
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SampleSurveyViewModel.class, () -> new SampleSurveyViewModel(component.api(CommerceApi.class), component.ioDispatcher()));

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateSampleGoodsReviewWriteIntent(new SampleGoodsReviewWriteActivity.IntentFactory());
}
