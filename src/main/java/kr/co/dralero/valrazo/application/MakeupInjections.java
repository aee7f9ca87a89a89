package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view.MakeupCollectionFragment;
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view.MakeupCollectionFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel.MakeupCollectionViewModel;

/**
 * The home's makeup sub-tab (issue 16, job 119): MakeupCollectionFragment, found by class name by BottomHomeFragment;
 * valrazo.link://valrazo_makeup_main opens it. Its cards open their links through the deep-link router.
 */
public final class MakeupInjections {
    private MakeupInjections() {
    }

    public interface MakeupFragments extends FragmentInjections, MakeupCollectionFragmentInjector {

        @Override
        default void injectMakeupCollectionFragment(MakeupCollectionFragment fragment) {
            fragment.linkManager = component().deepLinkRouter();
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(MakeupCollectionViewModel.class, () -> new MakeupCollectionViewModel(component.api(ApiService.class)));
}
