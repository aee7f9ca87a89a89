/*
 * Inflates the subscribed editors screen, gives its list a vertical linear layout manager and
 * forwards editor data to whatever SubscribingEditorAdapter the caller has attached. The binding
 * never creates an adapter, so the caller must set one on recyclerView before calling setEditors.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.adaptor.SubscribingEditorAdapter;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_subscribing_editor: the toolbar, the list of subscribed editors (bound to
 * {@link #setEditors}) and the button to the content list.
 */
public class ActivitySubscribingEditorBinding {
    @NonNull
    private final View root;
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View gotoContentListButton;

    private ActivitySubscribingEditorBinding(@NonNull View root) {
        this.root = root;
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        recyclerView = root.findViewById(R.id.subscribing_editor_list);
        // The layout manager is installed at construction so the list can lay out rows as soon as
        // an adapter is attached; LinearLayoutManager defaults to a vertical orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        gotoContentListButton = root.findViewById(R.id.goto_content_list_button);
    }

    /** Shows [editors] in the list's adapter. */
    public void setEditors(@Nullable List<Editor> editors) {
        // Forwards only when the attached adapter is a SubscribingEditorAdapter; with no adapter,
        // or one of another type, the call does nothing. A null list is passed through as is.
        if (recyclerView.getAdapter() instanceof SubscribingEditorAdapter) {
            ((SubscribingEditorAdapter) recyclerView.getAdapter()).setEditors(editors);
        }
    }

    @NonNull
    public static ActivitySubscribingEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivitySubscribingEditorBinding(inflater.inflate(R.layout.activity_subscribing_editor, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
