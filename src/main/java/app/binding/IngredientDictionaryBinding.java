/*
 * Gives the ingredient dictionary screen typed access to its toolbar, search field, clear and
 * search controls, and two fragment containers, all found once in the constructor. inflate builds
 * the tree without a parent, so getRoot() must still be placed as the content view or in a
 * container. It binds no data and sets no listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_ingredient_dictionary: the toolbar, the search box with its clear and search
 * buttons, and the two fragment containers (entrance/autocomplete, results).
 */
public class IngredientDictionaryBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final EditText ingreDicSearchEditText;

    /**
     * The clear control is typed only as View, so callers can attach listeners or change its
     * visibility without depending on its layout class.
     */
    @NonNull
    public final View clear;

    /**
     * The search control is typed only as View too, for the same reason.
     */
    @NonNull
    public final View searchBtn;

    /**
     * The two containers are found by separate ids, so code that targets one of them never touches
     * the other's children.
     */
    @NonNull
    public final FrameLayout contentsContainerWithReplace;

    @NonNull
    public final FrameLayout contentsContainerWithBackStack;

    private IngredientDictionaryBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.ingreDicSearchEditText = root.findViewById(R.id.ingre_dic_search_edit_text);
        this.clear = root.findViewById(R.id.ingre_dic_search_clear);
        this.searchBtn = root.findViewById(R.id.ingre_dic_search_btn);
        this.contentsContainerWithReplace = root.findViewById(R.id.ingre_dic_contents_container_with_replace);
        this.contentsContainerWithBackStack = root.findViewById(R.id.ingre_dic_contents_container_with_back_stack);
    }

    @NonNull
    public static IngredientDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        return new IngredientDictionaryBinding(inflater.inflate(R.layout.activity_ingredient_dictionary, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
