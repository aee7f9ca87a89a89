/*
 * Inflates the search screen and looks up its views once, so callers reach them through fields.
 * The nested Actionbar is built in the constructor from the R.id.search_actionbar subtree and
 * finds its six views inside that subtree. Nothing else is cached, and no listeners are set here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/search_activity: the search action bar over the container of the search
 * screens' fragment.
 */
public class SearchActivityBinding {
    @NonNull
    private final View root;

    @NonNull
    public final Actionbar actionbar;

    @NonNull
    public final FrameLayout contentContainer;

    private SearchActivityBinding(@NonNull View root) {
        this.root = root;
        // Actionbar searches only under this view. Its ids therefore resolve within the action bar
        // even if the same ids appear elsewhere in the layout.
        this.actionbar = new Actionbar(root.findViewById(R.id.search_actionbar));
        this.contentContainer = root.findViewById(R.id.content_container);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and without attaching. The root's XML layout
        // params only take effect once the caller adds the view to a container.
        return new SearchActivityBinding(inflater.inflate(R.layout.search_activity, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The action bar: back, the search field with its clear button, and a slot for an extra view. */
    public static class Actionbar {
        @NonNull
        public final View root;

        @NonNull
        public final ImageView backButton;

        @NonNull
        public final EditText actionbarSearchProductEdittext;

        @NonNull
        public final ImageView actionbarSearchProductEdittextClearBtn;

        @NonNull
        public final FrameLayout extraView;

        @NonNull
        public final ImageView searchButton;

        /**
         * Package-private, so the action bar wrapper is created from within app.binding, here by
         * the enclosing constructor. Each findViewById returns null if the included layout lacks
         * that id.
         */
        Actionbar(@NonNull View root) {
            this.root = root;
            this.backButton = root.findViewById(R.id.back_button);
            this.actionbarSearchProductEdittext = root.findViewById(R.id.actionbar_search_product_edittext);
            this.actionbarSearchProductEdittextClearBtn = root.findViewById(R.id.actionbar_search_product_edittext_clear_btn);
            this.extraView = root.findViewById(R.id.extra_view);
            this.searchButton = root.findViewById(R.id.search_button);
        }
    }
}
