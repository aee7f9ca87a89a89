/*
 * Wires the recently viewed product picker. The activity gets the text-result intent factory as
 * its navigator. Its fragment gets the deep-link router, intent factories for product history,
 * ingredient insert and favorite brands, and the user DAO. Most fragment fields go through
 * EventViewModelContract's numbered setters, and one is assigned directly.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteBrandActivity;
import kr.co.dralero.valrazo.search.SRCHIngredientInsertActivity;
import kr.co.dralero.valrazo.search.view.EventViewModelContract;
import kr.co.dralero.valrazo.search.view.ProductHistoryActivity;
import kr.co.dralero.valrazo.search.view.SearchProductRecentlyViewedFragment;
import kr.co.dralero.valrazo.search.view.SearchProductRecentlyViewedFragmentInjector;
import kr.co.dralero.valrazo.search.view.SearchRecentlyViewedActivity;
import kr.co.dralero.valrazo.search.view.SearchRecentlyViewedActivityInjector;
import kr.co.dralero.valrazo.search.view.SearchRecentlyViewedActivityMembersInjector;

/**
 * The recently-viewed product picker: SearchRecentlyViewedContract opens
 * SearchRecentlyViewedActivity (its SearchProductRecentlyViewedFragment over SearchProductEntranceViewModel, bound
 * in SearchEntranceInjections.VIEW_MODELS); a picked product's encryptedProductId comes back.
 */
public final class SearchPickerInjections {
    private SearchPickerInjections() {
    }

    public interface SearchPickerActivities extends ActivityInjections, SearchRecentlyViewedActivityInjector {

        @Override
        default void inject(SearchRecentlyViewedActivity activity) {
            // Uses the same text-result factory as the entrance and suggestions screens, fetched
            // through the SearchEntranceInjections helper.
            SearchRecentlyViewedActivityMembersInjector.injectNavigator(activity, SearchEntranceInjections.textSearchResultIntent(component()));
        }
    }

    public interface SearchPickerFragments extends FragmentInjections, SearchProductRecentlyViewedFragmentInjector {

        @Override
        default void inject(SearchProductRecentlyViewedFragment fragment) {
            ActivityInjectors c = component();
            // The setter numbers name EventViewModelContract slots, not a call order: the 4th slot
            // takes the deep-link router, the 2nd the history factory, the 1st the favorite brand
            // factory and the 5th the user DAO.
            EventViewModelContract.injectFourth(fragment, c.deepLinkRouter());
            EventViewModelContract.injectSecond(fragment, new ProductHistoryActivity.IntentFactory());
            // Assigned straight to the fragment's field, so that field must stay accessible from
            // this package for the code to compile.
            fragment.createSRCHIngredientInsertIntent = context -> new Intent(context, SRCHIngredientInsertActivity.class);
            EventViewModelContract.injectFirst(fragment, new FavoriteBrandActivity.IntentFactory());
            EventViewModelContract.injectFifth(fragment, c.userDao());
        }
    }
}
