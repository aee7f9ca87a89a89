/*
 * Injects the subscribed-editor list screen with three intent factories and registers its view
 * model. EditorListViewModel takes the repository from ValraZoPlusInjections.repository, which
 * asks the component's single under the ValrazoPlusRepository key. The other ValraZo+ bindings in
 * this document use that key too. The user-token use case is built new for each view model.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusActivity;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusEditorDetailActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SubscribingEditorActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SubscribingEditorActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SubscribingEditorActivity_GeneratedInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.EditorListViewModel;

/**
 * The my-page list of subscribed ValraZo+ editors: an editor opens its page, the button the
 * content list.
 */
public final class SubscribingEditorInjections {
    /**
     * Private constructor; the class only groups the injector and the binding.
     */
    private SubscribingEditorInjections() {
    }

    public interface SubscribingEditorActivities extends ActivityInjections, SubscribingEditorActivity_GeneratedInjector {
        @Override
        default void injectSubscribingEditorActivity(SubscribingEditorActivity a) {
            // Both ValraZo+ factories are built new for each injection, while the tab factory is
            // the component's mainIntent.
            SubscribingEditorActivityFieldInjector.injectCreateValraZoPlusEditorDetailIntent(a,
                    new ValraZoPlusEditorDetailActivity.EditorDetailIntentFactory());
            SubscribingEditorActivityFieldInjector.injectCreateValraZoPlusIntent(a, new ValraZoPlusActivity.IntentFactory());
            SubscribingEditorActivityFieldInjector.injectTabIntentFactory(a, component().mainIntent());
        }
    }

    /**
     * Each EditorListViewModel gets a new GetUserTokenUseCase over the component's user
     * repository.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(EditorListViewModel.class, () -> new EditorListViewModel(ValraZoPlusInjections.repository(component),
                    new GetUserTokenUseCase(component.userRepository())));
}
