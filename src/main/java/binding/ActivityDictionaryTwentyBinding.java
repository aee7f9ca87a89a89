/*
 * Inflates the dictionary screen's layout once and keeps direct references to its toolbar wrapper,
 * title text and list, each looked up by id in the inflated tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_dictionary_twenty: the toolbar, the list's title and the ingredient list. */
public class ActivityDictionaryTwentyBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ListView listView;

    /**
     * Private, so instances come only from inflate.
     */
    private ActivityDictionaryTwentyBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar_wrapper);
        this.titleText = root.findViewById(R.id.dictionary_title_text);
        this.listView = root.findViewById(R.id.list_view);
    }

    @NonNull
    public static ActivityDictionaryTwentyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and unattached, so the root's XML layout params are dropped and
        // the caller attaches getRoot() itself.
        return new ActivityDictionaryTwentyBinding(inflater.inflate(R.layout.activity_dictionary_twenty, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
