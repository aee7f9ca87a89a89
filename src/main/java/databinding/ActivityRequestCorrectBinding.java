/*
 * Inflates the correction request screen without a parent and looks up every view it uses once, in
 * the constructor. Callers get an instance only through inflate, pass getRoot to the activity as
 * its content, and then read the public final fields. They use those fields to fill the product
 * views, the category spinner and the input, and to wire the camera, album, remove and confirm
 * buttons. Beyond the root and these view references the binding holds no state of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_request_correct: the product, the category, the text and the photo of a correction request. */
public class ActivityRequestCorrectBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView imageProductCorrectRequestActivity;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView description;

    @NonNull
    public final Spinner categorySpinner;

    @NonNull
    public final EditText contentInput;

    @NonNull
    public final TextView imageHint;

    @NonNull
    public final ImageView attachedImage;

    @NonNull
    public final Button cameraButton;

    @NonNull
    public final Button albumButton;

    @NonNull
    public final Button removeImageButton;

    @NonNull
    public final Button confirmButton;

    /**
     * Private, so every instance comes from inflate. Each lookup searches the whole inflated tree
     * by id, and each field then stays fixed for the binding's life.
     */
    private ActivityRequestCorrectBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.imageProductCorrectRequestActivity = root.findViewById(R.id.image_product_correct_request_activity);
        this.brandText = root.findViewById(R.id.brand_text);
        this.nameText = root.findViewById(R.id.name_text);
        this.description = root.findViewById(R.id.description);
        this.categorySpinner = root.findViewById(R.id.category_spinner);
        this.contentInput = root.findViewById(R.id.content_input);
        this.imageHint = root.findViewById(R.id.image_hint);
        this.attachedImage = root.findViewById(R.id.attached_image);
        this.cameraButton = root.findViewById(R.id.camera_button);
        this.albumButton = root.findViewById(R.id.album_button);
        this.removeImageButton = root.findViewById(R.id.remove_image_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    @NonNull
    public static ActivityRequestCorrectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false, so the returned root is detached
        // and the caller decides where it goes, for example through setContentView.
        return new ActivityRequestCorrectBinding(inflater.inflate(R.layout.activity_request_correct, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
