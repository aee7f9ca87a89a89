/*
 * Binds the won-events screen: a RecyclerView and an empty notice that take each other's place.
 * The constructor resolves both views once. setEmpty records the flag and flips both visibilities
 * together, and getEmpty returns the recorded flag. That flag starts false, while the two views
 * keep the visibility the layout gives them until setEmpty is first called.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/fragment_event_winner_list: the won events and the empty notice. */
public class FragmentEventWinnerListBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final View emptyView;

    private boolean empty;

    private FragmentEventWinnerListBinding(@NonNull View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.emptyView = root.findViewById(R.id.emptyView);
    }

    @NonNull
    public static FragmentEventWinnerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent. The caller adds getRoot to its container.
        return new FragmentEventWinnerListBinding(inflater.inflate(R.layout.fragment_event_winner_list, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public boolean getEmpty() {
        return empty;
    }

    /** Shows the empty notice instead of the list. */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
