package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.shopping.web.CartActivity;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.presentation.view.ToolbarComponent;
import kr.co.dralero.valrazo.presentation.view.ToolbarInjector;
import kr.co.dralero.valrazo.search.view.SearchEntranceActivity;

/** The toolbar frame of the screens: its cart item opens the cart; the search entrance is the search screen's. */
public final class ToolbarInjections {
    private ToolbarInjections() {
    }

    /** Add to ActivityInjectors.ViewScope. */
    public interface ToolbarViews extends ViewInjections, ToolbarComponent {
        @Override
        default void injectCustomToolbarWrapper(CustomToolbarWrapper wrapper) {
            ToolbarInjector.setContextOnlyIntentFactory(wrapper, context -> new CartActivity.CartIntentFactoryImpl().createIntent(context));
            ToolbarInjector.setCategoryRepository(wrapper, new SearchEntranceActivity.SearchEntranceIntentFactory());
        }
    }
}
