/*
 * Binds the applied-events screen: a RecyclerView, plus an empty notice with a button that leads
 * to applying. The constructor resolves the three views once. The list is public so it can be
 * given an adapter. The notice and the button are private and can only be reached through
 * setOnGotoApplyClick and setIsEmpty, which keep exactly one of the list or the notice visible.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/fragment_event_apply_list: the applied events, and the empty notice with its "go apply" button. */
public class FragmentEventApplyListBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final View emptyView;

    @NonNull
    private final View gotoApplyButton;

    private FragmentEventApplyListBinding(@NonNull View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.emptyView = root.findViewById(R.id.emptyView);
        this.gotoApplyButton = root.findViewById(R.id.gotoApplyButton);
    }

    @NonNull
    public static FragmentEventApplyListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller must attach getRoot to its own container.
        return new FragmentEventApplyListBinding(inflater.inflate(R.layout.fragment_event_apply_list, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setOnGotoApplyClick(View.OnClickListener listener) {
        gotoApplyButton.setOnClickListener(listener);
    }

    /** Shows the empty notice instead of the list. */
    public void setIsEmpty(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
