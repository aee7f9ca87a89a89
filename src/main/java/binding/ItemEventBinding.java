/*
 * Holds an event row's three TextViews and fills them from its setters; executeBindings does
 * nothing, so nothing is applied later. setItem keeps the wrapper and shows the wrapped event's
 * title and brand name. Both views are cleared when the wrapper or its event is null.
 * setPeriodText keeps the raw string and shows it parsed as HTML, so markup in it renders as
 * styled text. The getters return the stored objects, not what the views currently show.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.ViewDataBinding;

import ad.event.dto.EventEntry;
import ad.event.dto.EventItemWrapper;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/item_event: an event row's title and brand ({@link #setItem}) and its period
 * ({@link #setPeriodText}, html: the remaining time is coloured).
 */
public class ItemEventBinding extends ViewDataBinding {
    @NonNull
    public final TextView eventTitle;

    @NonNull
    public final TextView eventBrand;

    @NonNull
    public final TextView eventPeriod;

    @Nullable
    private EventItemWrapper item;

    @Nullable
    private String periodText;

    private ItemEventBinding(@NonNull View root) {
        super(null, root, 0);
        this.eventTitle = root.findViewById(R.id.eventTitle);
        this.eventBrand = root.findViewById(R.id.eventBrand);
        this.eventPeriod = root.findViewById(R.id.eventPeriod);
        setRootTag(root);
    }

    @NonNull
    public static ItemEventBinding bind(@NonNull View root) {
        return new ItemEventBinding(root);
    }

    @Nullable
    public EventItemWrapper getItem() {
        return item;
    }

    public void setItem(@Nullable EventItemWrapper item) {
        this.item = item;
        // A null wrapper and a wrapper with no event take the same path: event becomes null and
        // both views get null text.
        EventEntry event = item == null ? null : item.getEvent();
        eventTitle.setText(event == null ? null : event.getTitle());
        eventBrand.setText(event == null ? null : event.getBrandName());
    }

    @Nullable
    public String getPeriodText() {
        return periodText;
    }

    public void setPeriodText(@Nullable String periodText) {
        this.periodText = periodText;
        // A null string skips parsing and clears the view. Legacy mode puts blank lines between
        // block elements, so "<p>a</p><p>b</p>" shows as two lines with a blank line between them.
        eventPeriod.setText(periodText == null ? null : HtmlCompat.fromHtml(periodText, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
