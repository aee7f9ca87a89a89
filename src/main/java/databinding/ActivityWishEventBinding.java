/*
 * Inflates the wished events screen and switches between its list and an empty notice. The empty
 * view is private, so callers can change its visibility only through setIsEmpty, which keeps the
 * two views mutually exclusive.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_wish_event: the toolbar, the list of wished events and the empty notice. */
public class ActivityWishEventBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final View emptyView;

    private ActivityWishEventBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.emptyView = root.findViewById(R.id.emptyView);
    }

    @NonNull
    public static ActivityWishEventBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityWishEventBinding(inflater.inflate(R.layout.activity_wish_event, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the empty notice instead of the list. */
    public void setIsEmpty(boolean isEmpty) {
        // After each call exactly one of the two views is visible. GONE rather than INVISIBLE
        // means the hidden view takes no layout space; for example, setIsEmpty(true) leaves the
        // notice VISIBLE and the list GONE.
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
