/*
 * Injects the editor page with the shared content intent factory and registers two view models.
 * EditorViewModel gets the repository from ValraZoPlusInjections.repository. BeautyOnReadViewModel
 * gets a new BeautyOnReadUsecase over ApiService plus the component's io dispatcher.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusEditorDetailActivity;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusEditorDetailActivityInjector;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusEditorDetailFieldInjector;
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.BeautyOnReadViewModel;
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.EditorViewModel;
import usecase.BeautyOnReadUsecase;

/**
 * The ValraZo+ editor page: an editor's contents and the subscribe toggle (from a content's editor, or the
 * my-page list of subscribed editors).
 */
public final class ValraZoPlusEditorInjections {
    /**
     * Private constructor; the class only groups the injector and the binding.
     */
    private ValraZoPlusEditorInjections() {
    }

    public interface ValraZoPlusEditorActivities extends ActivityInjections, ValraZoPlusEditorDetailActivityInjector {
        @Override
        default void injectMembers(ValraZoPlusEditorDetailActivity a) {
            // Its only dependency is the content intent factory, for opening a content.
            ValraZoPlusEditorDetailFieldInjector.injectEditorDependency(a, ValraZoPlusInjections.contentIntent());
        }
    }

    /**
     * Both suppliers capture the component, so each view model they build draws its dependencies
     * from it.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(EditorViewModel.class, () -> new EditorViewModel(ValraZoPlusInjections.repository(component)));
        map.put(BeautyOnReadViewModel.class, () -> new BeautyOnReadViewModel(
                new BeautyOnReadUsecase(component.api(ApiService.class)), component.ioDispatcher()));
    };
}
