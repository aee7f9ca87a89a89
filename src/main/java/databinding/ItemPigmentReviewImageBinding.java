/*
 * Holds one pigment image view and its description text, keeping the url and the description in
 * fields alongside the views. The url is not drawn here: setImageUrl stores it as the image view's
 * tag, so code that later loads images can read it from the view. The getters return the stored
 * fields, not what the views currently hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/item_pigment_review_image: one pigment image (a placeholder holding its url) and its description.
 */
public class ItemPigmentReviewImageBinding {
    @NonNull private final View root;
    @NonNull public final View image;
    @NonNull public final TextView tvDescription;
    @Nullable private String imageUrl;
    @Nullable private String description;

    private ItemPigmentReviewImageBinding(@NonNull View root) {
        this.root = root;
        image = root.findViewById(R.id.pigment_review_image);
        tvDescription = root.findViewById(R.id.pigment_review_image_description);
    }

    @NonNull
    public static ItemPigmentReviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return new ItemPigmentReviewImageBinding(inflater.inflate(R.layout.item_pigment_review_image, parent, attach));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
        // The tag always holds the same value as imageUrl; a null url clears the tag.
        image.setTag(imageUrl);
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
        tvDescription.setText(description);
    }
}
