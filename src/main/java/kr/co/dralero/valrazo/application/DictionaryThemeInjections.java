/*
 * Fills six ingredient-dictionary activities when the activity scope injects them, with one
 * overload of inject for each activity type. Every activity gets
 * CatalogDictionaryInjections.ingredientRepository as its content presenter. The twenty,
 * ingredient-list and allergy activities also get the user repository cast to UserRepositoryImpl
 * as user preferences, plus a GetUserTokenUseCase over that repository. The cosmedical, EWG and
 * skin-type activities get the presenter alone.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.dictionary.DICContentAllergyActivity;
import kr.co.dralero.valrazo.presentation.dictionary.DICContentCosmedicalActivity;
import kr.co.dralero.valrazo.presentation.dictionary.DICContentEWGActivity;
import kr.co.dralero.valrazo.presentation.dictionary.DICContentIngrListActivity;
import kr.co.dralero.valrazo.presentation.dictionary.DICContentSkinTypeActivity;
import kr.co.dralero.valrazo.presentation.dictionary.DICContentTwentyActivity;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryAllergyFieldInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryAllergyInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryCosmedicalFieldInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryCosmedicalInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryEwgFieldInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryEwgInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryIngrListFieldInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryIngrListInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionarySkinTypeFieldInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionarySkinTypeInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryTwentyFieldInjector;
import kr.co.dralero.valrazo.presentation.dictionary.DictionaryTwentyInjector;
import user.UserRepositoryImpl;

/**
 * The ingredient dictionary's theme lists: the 20 caution ingredients (whose group rows open
 * the group's list) and the allergy ingredients, each with the quick-look popup of Set J.
 */
public final class DictionaryThemeInjections {
    private DictionaryThemeInjections() {
    }

    /**
     * Extends six injector interfaces. The static type of the activity argument picks which
     * overload of inject runs.
     */
    public interface DictionaryThemeActivities extends ActivityInjections, DictionaryTwentyInjector,
            DictionaryIngrListInjector, DictionaryAllergyInjector,
            DictionaryCosmedicalInjector, DictionaryEwgInjector, DictionarySkinTypeInjector {

        @Override
        default void inject(DICContentTwentyActivity activity) {
            // Each body fetches the component anew; the interface keeps no state between
            // injections.
            ActivityInjectors c = component();
            DictionaryTwentyFieldInjector.injectContentPresenter(activity, CatalogDictionaryInjections.ingredientRepository(c));
            // The cast needs c.userRepository() to be a UserRepositoryImpl; any other
            // implementation throws ClassCastException while the activity is being injected.
            DictionaryTwentyFieldInjector.injectUserPreferences(activity, (UserRepositoryImpl) c.userRepository());
            // A new token use case is built on each injection, over the same repository that was
            // cast above.
            DictionaryTwentyFieldInjector.injectUseCase(activity, new GetUserTokenUseCase(c.userRepository()));
        }

        @Override
        default void inject(DICContentIngrListActivity activity) {
            // Same three fields as the twenty list; keep the twenty, ingredient-list and allergy
            // bodies alike when one changes.
            ActivityInjectors c = component();
            DictionaryIngrListFieldInjector.injectContentPresenter(activity, CatalogDictionaryInjections.ingredientRepository(c));
            // The same UserRepositoryImpl cast as above; it fails in the same way for another
            // repository type.
            DictionaryIngrListFieldInjector.injectUserPreferences(activity, (UserRepositoryImpl) c.userRepository());
            DictionaryIngrListFieldInjector.injectUseCase(activity, new GetUserTokenUseCase(c.userRepository()));
        }

        @Override
        default void inject(DICContentAllergyActivity activity) {
            // Same three fields and the same cast as the two lists above.
            ActivityInjectors c = component();
            DictionaryAllergyFieldInjector.injectContentPresenter(activity, CatalogDictionaryInjections.ingredientRepository(c));
            DictionaryAllergyFieldInjector.injectUserPreferences(activity, (UserRepositoryImpl) c.userRepository());
            DictionaryAllergyFieldInjector.injectUseCase(activity, new GetUserTokenUseCase(c.userRepository()));
        }

        @Override
        default void inject(DICContentCosmedicalActivity activity) {
            // Only the content presenter is set; this screen gets no user repository or token use
            // case.
            DictionaryCosmedicalFieldInjector.injectContentPresenter(activity, CatalogDictionaryInjections.ingredientRepository(component()));
        }

        @Override
        default void inject(DICContentEWGActivity activity) {
            // Presenter only, like the cosmedical screen.
            DictionaryEwgFieldInjector.injectContentPresenter(activity, CatalogDictionaryInjections.ingredientRepository(component()));
        }

        @Override
        default void inject(DICContentSkinTypeActivity activity) {
            // Presenter only, like the cosmedical and EWG screens.
            DictionarySkinTypeFieldInjector.injectContentPresenter(activity, CatalogDictionaryInjections.ingredientRepository(component()));
        }
    }
}
