/*
 * Wraps an already inflated new-product-request layout as a ViewDataBinding, finding each of its
 * views once in the constructor so screens read final fields. The layout has no variables or
 * expressions. The base class therefore gets no binding component and zero observable fields, and
 * each binding hook is empty or reports nothing pending. The result blocks, status texts, inputs,
 * picker texts, picture area and submit button are only exposed; nothing here shows, hides or
 * fills them.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.GridViewWithItemsHeight;

/**
 * Binding of layout/activity_product_request: the status texts, the form's inputs and pickers, the pictures and the
 * submit button of the new product request.
 */
public class ActivityProductRequestBinding extends ViewDataBinding {
    @NonNull public final ScrollView scrollviewProductrequest;
    @NonNull public final View primaryResult;
    @NonNull public final View secondaryResult;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView validatedText;
    @NonNull public final TextView resultGuideText;
    @NonNull public final TextView brandMessageText;
    @NonNull public final TextView productMessageText;
    @NonNull public final EditText brandInput;
    @NonNull public final TextView brandHintText;
    @NonNull public final EditText productNameInput;
    @NonNull public final EditText extraInfoInput;
    @NonNull public final TextView categoryText;
    @NonNull public final TextView buyTimeText;
    @NonNull public final TextView guideText;
    @NonNull public final View addPictureContainer;
    @NonNull public final View addPictureButton;
    @NonNull public final View picturePlaceholder;
    @NonNull public final GridViewWithItemsHeight gridPictureReviewWrite;
    @NonNull public final View fallbackAddPictureButton;
    @NonNull public final Button submitButton;

    private ActivityProductRequestBinding(@NonNull View root) {
        // Passes a null binding component and zero local fields, because no expression in this
        // layout observes anything.
        super(null, root, 0);
        scrollviewProductrequest = root.findViewById(R.id.scrollview_productrequest);
        primaryResult = root.findViewById(R.id.primary_result);
        secondaryResult = root.findViewById(R.id.secondary_result);
        titleText = root.findViewById(R.id.title_text);
        subtitleText = root.findViewById(R.id.subtitle_text);
        validatedText = root.findViewById(R.id.validated_text);
        resultGuideText = root.findViewById(R.id.result_guide_text);
        brandMessageText = root.findViewById(R.id.brand_message_text);
        productMessageText = root.findViewById(R.id.product_message_text);
        brandInput = root.findViewById(R.id.brand_input);
        brandHintText = root.findViewById(R.id.brand_hint_text);
        productNameInput = root.findViewById(R.id.product_name_input);
        extraInfoInput = root.findViewById(R.id.extra_info_input);
        // The category and purchase-time pickers are TextViews found under the
        // btn_category_product_request and btn_buytime_product_request ids.
        categoryText = root.findViewById(R.id.btn_category_product_request);
        buyTimeText = root.findViewById(R.id.btn_buytime_product_request);
        guideText = root.findViewById(R.id.guide_text);
        addPictureContainer = root.findViewById(R.id.add_picture_container);
        addPictureButton = root.findViewById(R.id.add_picture_button);
        picturePlaceholder = root.findViewById(R.id.picture_placeholder);
        gridPictureReviewWrite = root.findViewById(R.id.grid_picture_review_write);
        fallbackAddPictureButton = root.findViewById(R.id.fallback_add_picture_button);
        submitButton = root.findViewById(R.id.submit_button);
        // Tags the root so the data binding library can return this instance from the view.
        setRootTag(root);
    }

    @NonNull
    public static ActivityProductRequestBinding bind(@NonNull View root) {
        return new ActivityProductRequestBinding(root);
    }

    /**
     * Empty because there are no expressions to evaluate, so executePendingBindings has nothing to
     * apply.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * With zero observed fields no change can arrive, so false reports that nothing needs
     * rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false for every id tells the caller that this layout declares no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
