package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_dictionary_allergy (the allergy ingredients' list; the name is the one its screen
 * imports): the toolbar, the list's title and the ingredient list.
 */
public class ProductDto {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ListView listView;

    private ProductDto(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.titleTextView = root.findViewById(R.id.dictionary_title_text);
        this.listView = root.findViewById(R.id.list_view);
    }

    @NonNull
    public static ProductDto inflate(@NonNull LayoutInflater inflater) {
        return new ProductDto(inflater.inflate(R.layout.activity_dictionary_allergy, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
