/*
 * Binds the folder leaf list: a title, a ListView, a message text and a delete bar. The
 * constructor looks each view up once. The bar's view is wrapped in the nested DeleteBinding,
 * which holds only that view and returns it from getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_folder_leaf_list: the folder title, the list, the empty message and the delete bar
 * ({@link #deleteBinding}, buttons btn_delete_all / btn_delete_selection).
 */
public class FragmentFolderLeafListBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final DeleteBinding deleteBinding;

    /** The delete bar. */
    public static class DeleteBinding {
        @NonNull
        private final View root;

        /**
         * Package-private, so only code in this package creates it. root is the view found under
         * folder_leaf_delete_bar.
         */
        DeleteBinding(@NonNull View root) {
            this.root = root;
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }

    private FragmentFolderLeafListBinding(@NonNull View root) {
        this.root = root;
        titleView = root.findViewById(R.id.folder_leaf_title);
        listView = root.findViewById(R.id.folder_leaf_list);
        messageView = root.findViewById(R.id.folder_leaf_message);
        deleteBinding = new DeleteBinding(root.findViewById(R.id.folder_leaf_delete_bar));
    }

    @NonNull
    public static FragmentFolderLeafListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Always inflates with attachToParent false. parent only supplies layout params, and the
        // caller adds the root to the container itself.
        return new FragmentFolderLeafListBinding(inflater.inflate(R.layout.fragment_folder_leaf_list, parent, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
