/*
 * Binds the screen shown after a pigment review upload: a product name text and a history button.
 * The inflated root goes to the DirectBinding superclass, and this class adds the two view
 * lookups. It also keeps one ViewState slot. The slot's setter both stores the state and pushes
 * the state's product name into the text view, so the getter and the text always agree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DirectBinding;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewUploadCompleteViewModel;

/**
 * Binding of layout/fragment_pigment_review_upload_complete: the uploaded product's name and the history button.
 * {@link #setViewState} fills the name.
 */
public class FragmentPigmentReviewUploadCompleteBinding extends DirectBinding {
    @NonNull public final TextView tvProductName;
    @NonNull public final View historyButton;
    @Nullable private PigmentReviewUploadCompleteViewModel.ViewState viewState;

    private FragmentPigmentReviewUploadCompleteBinding(@NonNull View root) {
        super(root);
        tvProductName = root.findViewById(R.id.pigment_review_upload_complete_product);
        historyButton = root.findViewById(R.id.pigment_review_upload_complete_history);
    }

    @NonNull
    public static FragmentPigmentReviewUploadCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return new FragmentPigmentReviewUploadCompleteBinding(inflater.inflate(R.layout.fragment_pigment_review_upload_complete, parent, attach));
    }

    @Nullable
    public PigmentReviewUploadCompleteViewModel.ViewState getViewState() {
        return viewState;
    }

    public void setViewState(@Nullable PigmentReviewUploadCompleteViewModel.ViewState viewState) {
        this.viewState = viewState;
        // A null state passes null to setText, which TextView shows as empty text. Otherwise the
        // text is the new state's getProductName.
        tvProductName.setText(viewState == null ? null : viewState.getProductName());
    }
}
