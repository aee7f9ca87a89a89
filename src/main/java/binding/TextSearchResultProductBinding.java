/*
 * Binds the product search result screen in one pass: the app bar, the header container holding
 * the Compose filter chips, the product RecyclerView, the scroll-to-top control and the empty
 * state. The empty state is a nested plain holder built from the empty_layout subview, so its
 * title and subtitle are looked up inside that subtree only. Instances come only from bind on an
 * already-inflated root. The data-binding overrides do nothing, so every update goes through the
 * public fields.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_text_search_result_product: the filter chips ({@link #composeView}) in a header that scrolls
 * away under the app bar, the product list, its empty state and the scroll-to-top button.
 */
public class TextSearchResultProductBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View additionalHeaderContainer;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View scrollToTop;

    @NonNull
    public final EmptyBinding emptyBinding;

    private TextSearchResultProductBinding(@NonNull View root) {
        super(null, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.additionalHeaderContainer = root.findViewById(R.id.additional_header_container);
        this.composeView = root.findViewById(R.id.compose_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.scrollToTop = root.findViewById(R.id.scroll_to_top);
        // EmptyBinding calls findViewById on the view it receives, so the layout must contain an
        // empty_layout view or this constructor throws a NullPointerException.
        this.emptyBinding = new EmptyBinding(root.findViewById(R.id.empty_layout));
        setRootTag(root);
    }

    @NonNull
    public static TextSearchResultProductBinding bind(@NonNull View root) {
        return new TextSearchResultProductBinding(root);
    }

    /** The empty state: a title and a subtitle. */
    public static class EmptyBinding {
        @NonNull
        private final View root;

        @NonNull
        public final TextView title;

        @NonNull
        public final TextView subtitle;

        /**
         * Package-private, so only the enclosing binding builds the empty-state holder.
         */
        EmptyBinding(@NonNull View root) {
            this.root = root;
            this.title = root.findViewById(R.id.empty_title);
            this.subtitle = root.findViewById(R.id.empty_subtitle);
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
