/*
 * Binds the events screen: a category RecyclerView, the event RecyclerView inside a
 * SwipeRefreshLayout, a ScrollToTopButton and a Guideline. inflate creates the tree, and the
 * constructor looks each view up once into a public final field. The owning screen wires those
 * fields to adapters and listeners. The only behaviour defined here is showing or hiding the
 * category strip.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.ScrollToTopButton;

/** Binding of layout/fragment_event: the event categories, the event list under a pull-to-refresh, the back-to-top button. */
public class FragmentEventBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView eventCategoryTab;

    @NonNull
    public final RecyclerView eventRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ScrollToTopButton scrollToTopButton;

    @NonNull
    public final Guideline guideline;

    private FragmentEventBinding(@NonNull View root) {
        this.root = root;
        this.eventCategoryTab = root.findViewById(R.id.eventCategoryTab);
        this.eventRecyclerView = root.findViewById(R.id.eventRecyclerView);
        this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        this.scrollToTopButton = root.findViewById(R.id.scrollToTopButton);
        this.guideline = root.findViewById(R.id.guideline);
    }

    @NonNull
    public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater returns parent rather
        // than the inflated layout. getRoot then gives back that container.
        return new FragmentEventBinding(inflater.inflate(R.layout.fragment_event, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows or hides the category tab above the list. */
    public void setCategoryVisible(boolean categoryVisible) {
        // GONE rather than INVISIBLE takes the strip out of layout, so it uses no space while
        // hidden.
        eventCategoryTab.setVisibility(categoryVisible ? View.VISIBLE : View.GONE);
    }
}
