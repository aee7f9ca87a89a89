/*
 * Binds the popup store. The fragment gets the deep-link router for its booth links. VIEW_MODELS
 * builds the store's view model from QuameBexApi use cases plus notices from the user repository.
 * ROUTER gives the link router the preview activity's intent factory.
 */
package kr.co.dralero.valrazo.application;

import app.api.QuameBexApi;
import kr.co.dralero.valrazo.domain.user.usecase.FetchNoticesUseCase;
import kr.co.dralero.valrazo.presentation.quamebex.viewmodel.QuameBexViewModel;
import kr.co.dralero.valrazo.quamebex.view.QuameBexFragment;
import kr.co.dralero.valrazo.quamebex.view.QuameBexFragmentInjector;
import kr.co.dralero.valrazo.quamebex.view.QuameBexPreviewActivity;
import nf.HomeQuameBexBannerUseCase;
import nf.PrizesDrawUseCase;
import nf.QuameBexMetaInfoUseCase;
import nf.ShareMetaInfoUseCase;
import nf.UpdateUserPropertyUseCase;

/**
 * The popup store: the store's fragment (home tab and preview), its view model and the
 * preview link (valrazo://valrazo_popup_store_preview).
 */
public final class QuameBexInjections {
    /**
     * Private, so the class only holds the bindings.
     */
    private QuameBexInjections() {
    }

    /** QuameBexFragment: the link router its booths open their pages with. */
    public interface QuameBexFragments extends FragmentInjections, QuameBexFragmentInjector {
        @Override
        default void injectQuameBexFragment(QuameBexFragment f) {
            // Assigned directly to the fragment's field rather than through a members injector.
            f.internalLinkManager = component().deepLinkRouter();
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(QuameBexViewModel.class, () -> {
            // One API lookup feeds five use cases, while notices come from the user repository
            // instead.
            QuameBexApi api = component.api(QuameBexApi.class);
            return new QuameBexViewModel(new QuameBexMetaInfoUseCase(api), new FetchNoticesUseCase(component.userRepository()),
                    new PrizesDrawUseCase(api), new HomeQuameBexBannerUseCase(api), new ShareMetaInfoUseCase(api),
                    new UpdateUserPropertyUseCase(api));
        });
    };

    /**
     * Sets a new preview intent factory on the router each time the binding runs.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateQuameBexPreviewIntent(new QuameBexPreviewActivity.IntentFactory());
}
