/*
 * Wraps an already inflated pigment review detail layout, resolving its views once in the
 * constructor, and fills the writer, skin tone, good and bad texts from a review entity.
 * setPigmentReview both stores the entity and pushes its four strings into the text views, so
 * getPigmentReview returns the entity the texts were last filled from. The image row,
 * scroll-to-top and product buttons are only exposed; nothing here fills them or wires their
 * clicks.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DirectBinding;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import pigment.PigmentReviewDetailEntity;

/**
 * Binding of layout/activity_pigment_review_detail: the toolbar, the writer and skin tone, the image row, the good and
 * bad texts, the product button and the scroll-to-top button. {@link #setPigmentReview} fills the texts.
 */
public class ActivityPigmentReviewDetailBinding extends DirectBinding {
    @NonNull public final CustomToolbarWrapper toolbarWrapper;
    @NonNull public final ScrollView scrollView;
    @NonNull public final View scrollTopButton;
    @NonNull public final View productDetailButton;
    @NonNull public final LinearLayout imageContainer;
    @NonNull public final TextView tvWriter;
    @NonNull public final TextView tvSkinTone;
    @NonNull public final TextView tvGood;
    @NonNull public final TextView tvBad;
    @Nullable private PigmentReviewDetailEntity pigmentReview;

    private ActivityPigmentReviewDetailBinding(@NonNull View root) {
        super(root);
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        scrollView = root.findViewById(R.id.pigment_review_scroll_view);
        scrollTopButton = root.findViewById(R.id.pigment_review_scroll_top);
        productDetailButton = root.findViewById(R.id.pigment_review_product_detail);
        imageContainer = root.findViewById(R.id.pigment_review_image_container);
        tvWriter = root.findViewById(R.id.pigment_review_writer);
        tvSkinTone = root.findViewById(R.id.pigment_review_skin_tone);
        tvGood = root.findViewById(R.id.pigment_review_good);
        tvBad = root.findViewById(R.id.pigment_review_bad);
    }

    /**
     * Does not inflate. The caller passes a root that already contains each id looked up in the
     * constructor.
     */
    @NonNull
    public static ActivityPigmentReviewDetailBinding bind(@NonNull View root) {
        return new ActivityPigmentReviewDetailBinding(root);
    }

    @Nullable
    public PigmentReviewDetailEntity getPigmentReview() {
        return pigmentReview;
    }

    /**
     * Passing null stores null and sets all four texts to null, which shows them empty. A non-null
     * review overwrites all four at once, so nothing from the previous review stays in these
     * views.
     */
    public void setPigmentReview(@Nullable PigmentReviewDetailEntity pigmentReview) {
        this.pigmentReview = pigmentReview;
        tvWriter.setText(pigmentReview == null ? null : pigmentReview.getWriterNickname());
        tvSkinTone.setText(pigmentReview == null ? null : pigmentReview.getWriterSkinTone());
        tvGood.setText(pigmentReview == null ? null : pigmentReview.getGoodReviewText());
        tvBad.setText(pigmentReview == null ? null : pigmentReview.getBadReviewText());
    }
}
