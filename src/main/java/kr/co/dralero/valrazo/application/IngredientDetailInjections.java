/*
 * Injects IngredientDetailActivity with an intent factory that opens FAQActivity. Each of the
 * three tab fragments gets the same three values: CatalogDictionaryInjections' ingredient
 * repository, the component's user repository cast to UserRepositoryImpl, and a new
 * GetUserTokenUseCase over that repository. IngredientViewModel is bound to a no-argument
 * constructor reference. The three fragment methods differ only in their field injector class, so
 * a dependency added to one tab reaches the others only if it is added there too.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailActivity;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailActivityFieldInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailActivityInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailPurposeGroupFragment;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailPurposeGroupFragmentFieldInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailPurposeGroupFragmentInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailSafetyFragment;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailSafetyFragmentFieldInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailSafetyFragmentInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailSkinTypeFragment;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailSkinTypeFragmentFieldInjector;
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailSkinTypeFragmentInjector;
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.IngredientViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.FAQActivity;
import user.UserRepositoryImpl;

/**
 * The ingredient detail: IngredientDetailActivity, opened by the product compare's
 * IngredientDetailViewModel with the product's ingredients, and its safety / purpose-group / skin-type tabs. The tabs'
 * popup and folder view models (PostIngredientHistoryViewModel, FavoriteViewModel) are CatalogDictionaryInjections'.
 */
public final class IngredientDetailInjections {
    private IngredientDetailInjections() {
    }

    public interface IngredientDetailActivities extends ActivityInjections, IngredientDetailActivityInjector {
        @Override
        default void injectIngredientDetailActivity(IngredientDetailActivity activity) {
            // The lambda builds an explicit Intent to FAQActivity with no extras each time the
            // activity calls it with a context.
            IngredientDetailActivityFieldInjector.injectMembers(activity,
                    context -> new Intent(context, FAQActivity.class));
        }
    }

    public interface IngredientDetailFragments extends FragmentInjections, IngredientDetailSafetyFragmentInjector,
            IngredientDetailPurposeGroupFragmentInjector, IngredientDetailSkinTypeFragmentInjector {

        @Override
        default void injectIngredientDetailSafetyFragment(IngredientDetailSafetyFragment fragment) {
            // Reading component() once into c keeps the repository, the cast repository and the
            // token use case on one component object.
            ActivityInjectors c = component();
            IngredientDetailSafetyFragmentFieldInjector.injectIngredientRepository(fragment, CatalogDictionaryInjections.ingredientRepository(c));
            // The cast requires the component's userRepository() to be a UserRepositoryImpl; any
            // other UserRepository throws ClassCastException here, when the fragment is injected.
            IngredientDetailSafetyFragmentFieldInjector.injectUserRepository(fragment, (UserRepositoryImpl) c.userRepository());
            // A new GetUserTokenUseCase is made on each fragment injection, over the same
            // repository the fragment received on the line above.
            IngredientDetailSafetyFragmentFieldInjector.injectUserUseCase(fragment, new GetUserTokenUseCase(c.userRepository()));
        }

        @Override
        default void injectIngredientDetailPurposeGroupFragment(IngredientDetailPurposeGroupFragment fragment) {
            ActivityInjectors c = component();
            // The purpose-group tab takes exactly what the safety tab takes, with the same cast
            // and the same fresh token use case.
            IngredientDetailPurposeGroupFragmentFieldInjector.injectIngredientRepository(fragment, CatalogDictionaryInjections.ingredientRepository(c));
            IngredientDetailPurposeGroupFragmentFieldInjector.injectUserRepository(fragment, (UserRepositoryImpl) c.userRepository());
            IngredientDetailPurposeGroupFragmentFieldInjector.injectUserUseCase(fragment, new GetUserTokenUseCase(c.userRepository()));
        }

        @Override
        default void injectIngredientDetailSkinTypeFragment(IngredientDetailSkinTypeFragment fragment) {
            ActivityInjectors c = component();
            // The skin-type tab repeats the same three values, so all three tabs read one
            // ingredient repository helper and one member repository.
            IngredientDetailSkinTypeFragmentFieldInjector.injectIngredientRepository(fragment, CatalogDictionaryInjections.ingredientRepository(c));
            IngredientDetailSkinTypeFragmentFieldInjector.injectUserRepository(fragment, (UserRepositoryImpl) c.userRepository());
            IngredientDetailSkinTypeFragmentFieldInjector.injectUserUseCase(fragment, new GetUserTokenUseCase(c.userRepository()));
        }
    }

    /**
     * IngredientViewModel::new is the supplier itself, so every request builds a view model that
     * needs nothing from c or handle.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(IngredientViewModel.class, IngredientViewModel::new);
}
