/*
 * Wraps a layout whose root is itself a PurposeGroupListView. It exposes that one view both as
 * root and as purposeGroupList, and it finds no child views and binds no values.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.PurposeGroupListView;

/** Binding of layout/purpose_group_graph: the purpose-group tab's header, the summary line over the groups. */
public class PurposeGroupGraphBinding {
    @NonNull
    private final PurposeGroupListView root;

    @NonNull
    public final PurposeGroupListView purposeGroupList;

    private PurposeGroupGraphBinding(@NonNull PurposeGroupListView root) {
        this.root = root;
        // The same object as root, kept under the name callers use for the list view.
        this.purposeGroupList = root;
    }

    @NonNull
    public PurposeGroupListView getRoot() {
        return root;
    }

    /**
     * No bindings are deferred, so this has nothing to execute.
     */
    public void executePendingBindings() {
    }

    @NonNull
    public static PurposeGroupGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast relies on the inflater returning the PurposeGroupListView. With attachToParent
        // true and a parent, LayoutInflater returns the parent, so the cast then holds only if the
        // parent is one.
        return new PurposeGroupGraphBinding((PurposeGroupListView) inflater.inflate(R.layout.purpose_group_graph, parent, attachToParent));
    }
}
