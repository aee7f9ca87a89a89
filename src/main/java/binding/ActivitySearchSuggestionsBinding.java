/*
 * Inflates the search suggestions layout and exposes the content container plus the included
 * search tool bar, whose views live in a nested BaseToolbarSearch. The outer binding finds the
 * tool bar's root by id and hands it over, and BaseToolbarSearch looks up its own children inside
 * that root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/activity_search_suggestions: the search tool bar over the container of the
 * recommend / autocomplete fragment.
 */
public class ActivitySearchSuggestionsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final BaseToolbarSearch baseToolbarSearch;

    @NonNull
    public final FrameLayout contentContainer;

    private ActivitySearchSuggestionsBinding(@NonNull View root) {
        this.root = root;
        // Lookups run on the tool bar's root, not the whole screen, so its ids resolve within the
        // included bar only.
        this.baseToolbarSearch = new BaseToolbarSearch(root.findViewById(R.id.base_toolbar_search));
        this.contentContainer = root.findViewById(R.id.content_container);
    }

    @NonNull
    public static ActivitySearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated unattached and with no parent, so the caller places getRoot() itself.
        return new ActivitySearchSuggestionsBinding(inflater.inflate(R.layout.activity_search_suggestions, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The search tool bar: back, home, the search field with its clear button, and cancel. */
    public static class BaseToolbarSearch {
        @NonNull
        public final View root;

        @NonNull
        public final ImageView ivBack;

        @NonNull
        public final ImageView actionbarSearchProductHomeBtn;

        @NonNull
        public final EditText actionbarSearchProductEdittext;

        @NonNull
        public final ImageView actionbarSearchProductEdittextClearBtn;

        @NonNull
        public final TextView tvCancel;

        /**
         * Package-private: only bindings in this package build the tool bar wrapper, from a root
         * they have already found.
         */
        BaseToolbarSearch(@NonNull View root) {
            this.root = root;
            this.ivBack = root.findViewById(R.id.iv_back);
            this.actionbarSearchProductHomeBtn = root.findViewById(R.id.actionbar_search_product_home_btn);
            this.actionbarSearchProductEdittext = root.findViewById(R.id.actionbar_search_product_edittext);
            this.actionbarSearchProductEdittextClearBtn = root.findViewById(R.id.actionbar_search_product_edittext_clear_btn);
            this.tvCancel = root.findViewById(R.id.tv_cancel);
        }
    }
}
