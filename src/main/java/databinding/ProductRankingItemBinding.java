/*
 * Holds the views of one ranking row and keeps the last values given to it: each setter stores its
 * value and pushes it straight into the matching view. Title and description hide their views when
 * empty or null. The subtitle is only set as text, and the action flag toggles the arrow icon.
 * Rows are made through the inflate factory, which can add the row to a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/product_ranking_item: a row of the ranking/award sheet (section title, line, description, arrow when tappable). */
public class ProductRankingItemBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView actionIcon;

    @Nullable
    private String title;

    @Nullable
    private String subtitle;

    @Nullable
    private String description;

    /**
     * Defaults to false, but the icon follows it only once setHasAction is called; until then the
     * layout's own visibility stands.
     */
    private boolean hasAction;

    private ProductRankingItemBinding(@NonNull View root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.title_text);
        this.subtitleText = root.findViewById(R.id.subtitle_text);
        this.descriptionText = root.findViewById(R.id.description_text);
        this.actionIcon = root.findViewById(R.id.action_icon);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        titleText.setText(title);
        // A null title and an empty title behave alike: the view goes GONE, so a row without a
        // section title takes no space.
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        // Unlike title and description, the subtitle view's visibility is left as the layout set
        // it, even for null or empty text.
        subtitleText.setText(subtitle);
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
        descriptionText.setText(description);
        descriptionText.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public boolean getHasAction() {
        return hasAction;
    }

    public void setHasAction(boolean hasAction) {
        this.hasAction = hasAction;
        actionIcon.setVisibility(hasAction ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ProductRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the root, so the returned root is the row itself; with a
        // null parent the row stays unattached.
        View root = inflater.inflate(R.layout.product_ranking_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ProductRankingItemBinding(root);
    }
}
