/*
 * Wraps the inflated event_products header and drives its title text and optional "more" icon.
 * inflate builds the view, and the private constructor looks up the title and icon once. The
 * setters write straight to those two views and store nothing, so the last call to each one
 * decides what is shown.
 */
package databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.ViewSize;

/** Binding of layout/event_products: the header of the events row (title and a "more" icon). */
public class EventProductsBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ImageView imageMore;

    private EventProductsBinding(@NonNull View root) {
        this.root = root;
        this.textTitle = root.findViewById(R.id.text_title);
        this.imageMore = root.findViewById(R.id.image_more);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setSize(@NonNull ViewSize size) {
        // Large gives 18 and every other ViewSize gives 16. The one-argument TextView.setTextSize
        // reads the number as scaled sp.
        textTitle.setTextSize(size == ViewSize.Large ? 18f : 16f);
    }

    public void setIcon(@Nullable Drawable icon) {
        imageMore.setImageDrawable(icon);
        // A null icon sets the view to GONE, so it takes no space. A non-null icon shows it again.
        // Any listener set through setOnMoreClickListener stays attached in both cases.
        imageMore.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    public void setOnMoreClickListener(@Nullable View.OnClickListener listener) {
        imageMore.setOnClickListener(listener);
    }

    public void setTitle(@Nullable String title) {
        textTitle.setText(title);
    }

    @NonNull
    public static EventProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new EventProductsBinding(inflater.inflate(R.layout.event_products, parent, attachToParent));
    }
}
