/*
 * Wires the ingredient dictionary screens. ingredientRepository hands out the single
 * IngredientRepositoryImpl kept under its class key, and the result fragment shares it. The
 * activity gets the component's user data manager as its session. The result fragment gets the
 * ingredient repository, the user repository and a token use case over that same user repository.
 * VIEW_MODELS registers deferred factories for the history-posting and favourite view models, both
 * on ApiService.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.data.ingredient.IngredientRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.PostIngredientHistoryViewModel;
import kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel.FavoriteViewModel;
import kr.co.dralero.valrazo.search.IngredientDictionaryEntranceFragment;
import kr.co.dralero.valrazo.search.IngredientDictionaryEntranceFragmentInjector;
import kr.co.dralero.valrazo.search.IngredientSearchResultFragment;
import kr.co.dralero.valrazo.search.IngredientSearchResultFragmentInjector;
import kr.co.dralero.valrazo.search.IngredientSearchResultMembersInjector;
import kr.co.dralero.valrazo.search.view.IngredientDictionaryActivity;
import kr.co.dralero.valrazo.search.view.IngredientDictionaryActivityInjector;
import kr.co.dralero.valrazo.search.view.IngredientDictionaryActivityMembersInjector;
import repository.IngredientRepository;
import user.UserRepositoryImpl;
import usecase.PostIngredientHistoryUseCase;

/**
 * The ingredient dictionary: IngredientDictionaryActivity, opened by class from the search
 * entrance; its entrance, autocomplete (search part's SearchSuggestionViewModel) and result fragments, and the
 * result rows' detail popup with its folder actions.
 */
public final class CatalogDictionaryInjections {
    private CatalogDictionaryInjections() {
    }

    /**
     * Package-private so other injection classes in this package can reach the same repository.
     * The factory only runs if c.single has nothing under IngredientRepository.class yet.
     */
    static IngredientRepository ingredientRepository(ActivityInjectors c) {
        return c.single(IngredientRepository.class, () -> new IngredientRepositoryImpl(c.api(ApiService.class)));
    }

    public interface DictionaryActivities extends ActivityInjections, IngredientDictionaryActivityInjector {

        @Override
        default void inject(IngredientDictionaryActivity activity) {
            // The session comes from the component's userDataManager, not from the user repository
            // used by the fragments.
            IngredientDictionaryActivityMembersInjector.injectUserSession(activity, component().userDataManager());
        }
    }

    public interface DictionaryFragments extends FragmentInjections, IngredientSearchResultFragmentInjector,
            IngredientDictionaryEntranceFragmentInjector {

        @Override
        default void injectIngredientSearchResultFragment(IngredientSearchResultFragment fragment) {
            // The component is read once and reused for all three injections below.
            ActivityInjectors c = component();
            IngredientSearchResultMembersInjector.injectIngredientRepository(fragment, ingredientRepository(c));
            // The cast requires c.userRepository() to be a UserRepositoryImpl; any other
            // implementation would throw ClassCastException when this fragment is injected.
            IngredientSearchResultMembersInjector.injectUserRepository(fragment, (UserRepositoryImpl) c.userRepository());
            // A new GetUserTokenUseCase is built per fragment, wrapping the same user repository
            // that was passed in above.
            IngredientSearchResultMembersInjector.injectUseCase(fragment, new GetUserTokenUseCase(c.userRepository()));
        }

        /**
         * The entrance fragment receives no members.
         */
        @Override
        default void injectIngredientDictionaryEntranceFragment(IngredientDictionaryEntranceFragment fragment) {
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // The use case is created inside the supplier, so each view model creation gets its own
        // PostIngredientHistoryUseCase.
        map.put(PostIngredientHistoryViewModel.class, () -> new PostIngredientHistoryViewModel(
                new PostIngredientHistoryUseCase(component.api(ApiService.class))));
        map.put(FavoriteViewModel.class, () -> new FavoriteViewModel(component.api(ApiService.class)));
    };
}
