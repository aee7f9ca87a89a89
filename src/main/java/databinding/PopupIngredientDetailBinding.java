/*
 * Backs the ingredient detail popup with a ViewDataBinding whose binding hooks are all no-ops, so
 * every view update happens directly inside the setters. setIngredient writes the Korean name, the
 * English names and the formatted purpose; setFavorite switches the favourite button between its
 * two looks. The EWG, skin type and cosmedical views are only looked up and exposed, for the popup
 * to fill itself. The favourite flag and the ingredient are kept so the getters return what was
 * last set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient;

/**
 * Binding of layout/popup_ingredient_detail: the ingredient's names and purpose ({@link #setIngredient}), the
 * favourite button ({@link #setFavorite}), and the EWG, skin type and cosmedical sections the popup fills.
 */
public class PopupIngredientDetailBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView favoriteButton;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView englishName;

    @NonNull
    public final TextView purpose;

    @NonNull
    public final TextView ewgContentPopupDicResult;

    @NonNull
    public final ImageView skintypeIconPopupDicResult;

    @NonNull
    public final TextView skinTypeTitle;

    @NonNull
    public final LinearLayout skintypeContentContainerPopupDicResult;

    @NonNull
    public final TextView cosmedicalTitlePopupDicResult;

    @NonNull
    public final TextView cosmedicalContentPopupDicResult;

    @Nullable
    private Boolean favorite;

    @Nullable
    private Ingredient ingredient;

    private PopupIngredientDetailBinding(@NonNull View root) {
        // No binding component and zero observed local fields, since nothing here is observed
        // through the data binding framework.
        super(null, root, 0);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.favoriteButton = root.findViewById(R.id.favorite_button);
        this.name = root.findViewById(R.id.ingredient_name_popup_dic_result);
        this.englishName = root.findViewById(R.id.ingredient_english_name_popup_dic_result);
        this.purpose = root.findViewById(R.id.purpose_content_popup_dic_result);
        this.ewgContentPopupDicResult = root.findViewById(R.id.ewg_content_popup_dic_result);
        this.skintypeIconPopupDicResult = root.findViewById(R.id.skintype_icon_popup_dic_result);
        this.skinTypeTitle = root.findViewById(R.id.skin_type_title);
        this.skintypeContentContainerPopupDicResult = root.findViewById(R.id.skintype_content_container_popup_dic_result);
        this.cosmedicalTitlePopupDicResult = root.findViewById(R.id.cosmedical_title_popup_dic_result);
        this.cosmedicalContentPopupDicResult = root.findViewById(R.id.cosmedical_content_popup_dic_result);
    }

    @NonNull
    public static PopupIngredientDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new PopupIngredientDetailBinding(inflater.inflate(R.layout.popup_ingredient_detail, null, false));
    }

    @Nullable
    public Boolean getFavorite() {
        return favorite;
    }

    /** The favourite button shows a filled star when the ingredient is in a folder. */
    public void setFavorite(@Nullable Boolean favorite) {
        this.favorite = favorite;
        // A null favourite counts as off.
        boolean on = Boolean.TRUE.equals(favorite);
        // The selected state is set alongside the text, so state-dependent resources on the button
        // match the label.
        favoriteButton.setSelected(on);
        favoriteButton.setText(on ? R.string.ingredient_popup_favorite_on : R.string.ingredient_popup_favorite);
    }

    @Nullable
    public Ingredient getIngredient() {
        return ingredient;
    }

    public void setIngredient(@Nullable Ingredient ingredient) {
        this.ingredient = ingredient;
        // A null ingredient clears the name, the English names and the purpose.
        name.setText(ingredient == null ? null : ingredient.getKorean());
        englishName.setText(ingredient == null ? null : ingredient.getEnglishNamesText());
        String text = ingredient == null ? null : ingredient.getPurpose();
        // The purpose is wrapped in the ingredient_popup_purpose format; a missing purpose clears
        // the text instead of formatting null.
        purpose.setText(text == null ? null : getRoot().getContext().getString(R.string.ingredient_popup_purpose, text));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since the setters leave no deferred work behind.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: no observed field ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returning false reports every variable id as unknown, so values must go through the
        // typed setters.
        return false;
    }
}
