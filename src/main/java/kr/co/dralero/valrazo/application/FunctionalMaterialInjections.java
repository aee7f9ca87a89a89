/*
 * Wires the food functional-material list screen. The activity gets a presenter lambda that builds
 * the main screen's intent opened on the home tab. VIEW_MODELS binds
 * FunctionalMaterialListViewModel over a new TagRepository on the ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import app.repository.TagRepository;
import kr.co.dralero.valrazo.presentation.inner_beauty.food.view.FunctionalMaterialListActivity;
import kr.co.dralero.valrazo.presentation.inner_beauty.food.view.FunctionalMaterialListInjectHelper;
import kr.co.dralero.valrazo.presentation.inner_beauty.food.view.FunctionalMaterialListInjector;
import kr.co.dralero.valrazo.presentation.inner_beauty.food.viewmodel.FunctionalMaterialListViewModel;
import kr.co.dralero.valrazo.presentation.main.model.MainTab;

/** The functional materials of a food product. */
public final class FunctionalMaterialInjections {
    private FunctionalMaterialInjections() {
    }

    public interface FunctionalMaterialActivities extends ActivityInjections, FunctionalMaterialListInjector {
        @Override
        default void injectActivity(FunctionalMaterialListActivity activity) {
            ActivityInjectors c = component();
            // The lambda captures the component, not a ready intent, so mainIntent() is asked on
            // each run with the context the presenter passes in.
            FunctionalMaterialListInjectHelper.setPresenter(activity, context -> c.mainIntent().newIntentForTabs(context, MainTab.HOME));
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(FunctionalMaterialListViewModel.class, () -> new FunctionalMaterialListViewModel(new TagRepository(component.api(ApiService.class))));
}
