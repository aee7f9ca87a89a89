/*
 * Inflates the prize dialog and exposes setters that write text straight into the title, name and
 * description views, load the image by URL, and recolour the confirm button and the name from
 * colour strings. Colour strings go through parse, which returns null instead of throwing, so the
 * two colour setters act only on a parsed value.
 */
package app.binding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/prize_dialog: title, prize name and description, the prize image and the confirm
 * button, in the popup store's colours (primary: the button, tertiary: the name).
 */
public class PrizeDialogBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView prizeImage;

    @NonNull
    public final Button confirmButton;

    private PrizeDialogBinding(@NonNull View root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.prize_title);
        this.nameText = root.findViewById(R.id.prize_name);
        this.descriptionText = root.findViewById(R.id.prize_description);
        this.prizeImage = root.findViewById(R.id.prize_image);
        this.confirmButton = root.findViewById(R.id.prize_confirm_button);
    }

    @NonNull
    public static PrizeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new PrizeDialogBinding(inflater.inflate(R.layout.prize_dialog, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setTitle(@Nullable String title) {
        titleText.setText(title);
    }

    public void setName(@Nullable String name) {
        nameText.setText(name);
    }

    public void setDescription(@Nullable String description) {
        descriptionText.setText(description);
    }

    public void setImageUrl(@Nullable String imageUrl) {
        // A null or empty URL skips the load and leaves whatever image the view already has.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageLoader.INSTANCE.load(prizeImage, imageUrl);
        }
    }

    /** A colour string that does not parse leaves the layout's colour. */
    public void setPrimaryColor(@Nullable String color) {
        Integer value = parse(color);
        if (value != null) {
            // ColorStateList.valueOf makes one colour for every state, so pressed and disabled
            // button backgrounds get the same tint.
            confirmButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(value));
        }
    }

    public void setTertiaryColor(@Nullable String color) {
        Integer value = parse(color);
        if (value != null) {
            // Same parse and fallback as the primary colour, applied to the name text.
            nameText.setTextColor(value);
        }
    }

    @Nullable
    static Integer parse(@Nullable String color) {
        try {
            // Color.parseColor takes "#RRGGBB", "#AARRGGBB" and a set of colour names. For
            // example, "#FF5A5A" gives an opaque colour, while a string like "orangeish" throws
            // IllegalArgumentException and maps to null.
            return color == null ? null : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
