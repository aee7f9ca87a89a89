/*
 * Binds an already inflated info row: a title and two lines, each with a detail, plus the
 * LinearLayout that holds them. setItem copies a ProductSectionItem into the views and hides each
 * line or detail whose text is null or empty, so the row shrinks to what the item carries. The
 * title is shown whatever its value.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import kr.co.dralero.valrazo.R;
import section.ProductSectionItem;

/** Binding of layout/layout_product_detail_top_info_row: a row of the goods' additional info (title, two lines with their details) and the layout under it. */
public class LayoutProductDetailTopInfoRowBinding {
    @NonNull
    private final View root;

    @NonNull
    public final LinearLayout topInfoLayout;

    private final TextView title;
    private final TextView content1;
    private final TextView detail1;
    private final TextView content2;
    private final TextView detail2;

    private LayoutProductDetailTopInfoRowBinding(@NonNull View root) {
        this.root = root;
        this.topInfoLayout = root.findViewById(R.id.top_info_layout);
        this.title = root.findViewById(R.id.title);
        this.content1 = root.findViewById(R.id.content1);
        this.detail1 = root.findViewById(R.id.detail1);
        this.content2 = root.findViewById(R.id.content2);
        this.detail2 = root.findViewById(R.id.detail2);
    }

    @NonNull
    public static LayoutProductDetailTopInfoRowBinding bind(@NonNull View root) {
        return new LayoutProductDetailTopInfoRowBinding(root);
    }

    /** Shows the item; a line or detail left empty is hidden. The first line may hold accent markup. */
    public void setItem(@Nullable ProductSectionItem item) {
        if (item == null) return;
        title.setText(item.getTitle());
        String text1 = item.getContent1();
        // Visibility is decided on the raw string before the markup is parsed, so a value holding
        // only markup such as "<b></b>" still shows the line, with empty text.
        show(content1, text1);
        // The plain text set by show is replaced with the parsed markup; legacy mode separates
        // block-level elements with blank lines.
        if (text1 != null) content1.setText(HtmlCompat.fromHtml(text1, HtmlCompat.FROM_HTML_MODE_LEGACY));
        show(detail1, item.getDetail1());
        show(content2, item.getContent2());
        show(detail2, item.getDetail2());
    }

    private static void show(TextView view, @Nullable String text) {
        view.setText(text);
        // GONE rather than INVISIBLE, so a hidden line takes no space in the row.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
