package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.CategoryViewModel;

/**
 * The category tab: MainActivity shows BottomCategoryFragment for MainTab.CATEGORY
 * (valrazo://category, CategoryPolicy); its CategoryViewModel comes from here (hiltViewModel()).
 */
public final class CatalogCategoryInjections {
    private CatalogCategoryInjections() {
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(CategoryViewModel.class, () -> new CategoryViewModel(component.api(ApiService.class)));
}
