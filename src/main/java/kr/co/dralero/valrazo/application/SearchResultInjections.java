/*
 * Wires the text search result screen. The activity gets the brand, main, product detail, product
 * history, suggestions and text-result intent factories, and the result fragment gets the Braze
 * event tracker. The suggestions and text-result factories come from the SearchEntranceInjections
 * helpers.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.search.view.ProductHistoryActivity;
import kr.co.dralero.valrazo.search.view.TextSearchResultActivity;
import kr.co.dralero.valrazo.search.view.TextSearchResultActivityInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultActivityMembersInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultFragment;
import kr.co.dralero.valrazo.search.view.TextSearchResultFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultFragmentMembersInjector;

/**
 * The text search result: a keyword of the entrance, the suggestions' search key
 * or valrazo://product_search?type=text opens TextSearchResultActivity with its result tabs
 * (TextSearchResultFragment).
 */
public final class SearchResultInjections {
    private SearchResultInjections() {
    }

    public interface SearchResultActivities extends ActivityInjections, TextSearchResultActivityInjector {

        @Override
        default void inject(TextSearchResultActivity activity) {
            ActivityInjectors c = component();
            // The brand factory comes from CatalogInjections here, while the entrance fills its
            // option slot with a FavoriteBrandActivity factory.
            TextSearchResultActivityMembersInjector.injectOption(activity, CatalogInjections.brandIntent(c));
            TextSearchResultActivityMembersInjector.injectCategory(activity, c.mainIntent());
            TextSearchResultActivityMembersInjector.injectTracker(activity, HomeInjections.productIntent(c));
            TextSearchResultActivityMembersInjector.injectRepository(activity, new ProductHistoryActivity.IntentFactory());
            // The view model factory slot gets the suggestions intent factory held by the
            // component.
            TextSearchResultActivityMembersInjector.injectViewModelFactory(activity, SearchEntranceInjections.searchSuggestionsIntent(c));
            // The result screen also holds the factory for its own activity, taken through the
            // same helper the entrance uses.
            TextSearchResultActivityMembersInjector.injectNavigator(activity, SearchEntranceInjections.textSearchResultIntent(c));
        }
    }

    public interface SearchResultFragments extends FragmentInjections, TextSearchResultFragmentInjector {

        @Override
        default void injectTextSearchResultFragment(TextSearchResultFragment fragment) {
            // This is the only field injected into the fragment that hosts the result tabs.
            TextSearchResultFragmentMembersInjector.injectBrazeTracker(fragment, component().brazeEventTracker());
        }
    }
}
