/*
 * Inflates the ingredient-based product search screen and finds its views once. Three nested
 * wrappers each look up their own views inside a sub-tree: FilterLayout, ResultHeader and
 * NoResultLayout. The outer constructor first finds each sub-tree root by id, then hands it to the
 * matching wrapper. Callers work only with the public fields; nothing here sets text, listeners or
 * visibility.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_search_ingredient_based_products: the toolbar, the header over the product list (the
 * ingredient summary card, the category and in-results search bar, the count and order row), the list, the no-result
 * message and the scroll-to-top button.
 */
public class SearchIngredientBasedProductsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final View headerContainer;

    @NonNull
    public final ViewGroup ingredientFilterContainer;

    @NonNull
    public final View stickyBar;

    @NonNull
    public final FilterLayout filterLayout;

    @NonNull
    public final ResultHeader resultHeader;

    @NonNull
    public final ListView resultList;

    @NonNull
    public final NoResultLayout noResultLayout;

    @NonNull
    public final View scrollToTopButton;

    private SearchIngredientBasedProductsBinding(@NonNull View root) {
        this.root = root;
        // The custom toolbar wrapper is fetched by id and stored as that type. If the view at that
        // id is of another type, the assignment fails with a ClassCastException.
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.headerContainer = root.findViewById(R.id.header_container);
        // A plain ViewGroup: the ingredient summary content is added into it by whoever fills the
        // screen.
        this.ingredientFilterContainer = root.findViewById(R.id.ingredient_filter_container);
        this.stickyBar = root.findViewById(R.id.sticky_bar);
        // Each wrapper is built from the view found at its id. The filter, header and no-result
        // ids therefore resolve inside their own sub-trees. If a sub-tree root is missing, the
        // wrapper's own lookups throw a NullPointerException.
        this.filterLayout = new FilterLayout(root.findViewById(R.id.filter_layout));
        this.resultHeader = new ResultHeader(root.findViewById(R.id.result_header));
        this.resultList = root.findViewById(R.id.result_list);
        this.noResultLayout = new NoResultLayout(root.findViewById(R.id.no_result_layout));
        this.scrollToTopButton = root.findViewById(R.id.scroll_to_top_button);
    }

    @NonNull
    public static SearchIngredientBasedProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached. The caller adds the root, for example as the
        // activity's content.
        return new SearchIngredientBasedProductsBinding(inflater.inflate(R.layout.activity_search_ingredient_based_products, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The category button and the search-in-results field with its clear and search buttons. */
    public static class FilterLayout {
        @NonNull
        private final View root;

        @NonNull
        public final TextView filterCategoryBrandText;

        @NonNull
        public final EditText filterQueryInput;

        @NonNull
        public final View filterQueryCancel;

        @NonNull
        public final View filterQuerySearch;

        /**
         * Looks up the category text, query input, cancel and search views under root only. The
         * root is kept so that getRoot can show or hide the whole bar.
         */
        FilterLayout(@NonNull View root) {
            this.root = root;
            this.filterCategoryBrandText = root.findViewById(R.id.filter_category_brand_text);
            this.filterQueryInput = root.findViewById(R.id.filter_query_input);
            this.filterQueryCancel = root.findViewById(R.id.filter_query_cancel);
            this.filterQuerySearch = root.findViewById(R.id.filter_query_search);
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }

    /** The product count and the order button. */
    public static class ResultHeader {
        @NonNull
        public final TextView countText;

        @NonNull
        public final TextView orderText;

        /**
         * Unlike the other two wrappers, this one keeps no reference to its root. Only the two
         * text views can be reached after construction.
         */
        ResultHeader(@NonNull View root) {
            this.countText = root.findViewById(R.id.count_text);
            this.orderText = root.findViewById(R.id.order_text);
        }
    }

    /** The no-result message. */
    public static class NoResultLayout {
        @NonNull
        private final View root;

        @NonNull
        public final TextView messageText;

        /**
         * Keeps the root so that callers can toggle the whole no-result block through getRoot, and
         * keeps the message view so they can set its text.
         */
        NoResultLayout(@NonNull View root) {
            this.root = root;
            this.messageText = root.findViewById(R.id.message_text);
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }
}
