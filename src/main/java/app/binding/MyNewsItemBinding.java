/*
 * Binds one news row: each setter stores its value and writes it straight into the matching view.
 * Because of that, the overridden data-binding hooks have nothing to defer and report no pending
 * work. The root is tagged with this binding so it can be recovered from the view later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/item_my_news: a news row's icon, title, content and time, and the new mark shown while
 * {@link #isNew()}. Empty content is hidden.
 */
public class MyNewsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final View newMark;

    private int icon;
    @Nullable
    private CharSequence title;
    @Nullable
    private CharSequence content;
    @Nullable
    private String time;
    private boolean isNew;

    private MyNewsItemBinding(@NonNull View root) {
        // No binding component and zero observed fields: the row declares no layout variables or
        // observables.
        super(null, root, 0);
        iconView = root.findViewById(R.id.my_news_icon);
        titleView = root.findViewById(R.id.my_news_title);
        contentView = root.findViewById(R.id.my_news_content);
        timeView = root.findViewById(R.id.my_news_time);
        newMark = root.findViewById(R.id.my_news_new_mark);
        // Tags the root with this binding, which is how ViewDataBinding lets a binding be found
        // again from its root view.
        setRootTag(root);
    }

    @NonNull
    public static MyNewsItemBinding bind(@NonNull View root) {
        return new MyNewsItemBinding(root);
    }

    @NonNull
    public static MyNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_my_news, parent, attachToParent));
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        iconView.setImageResource(icon);
    }

    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        titleView.setText(title);
    }

    @Nullable
    public CharSequence getContent() {
        return content;
    }

    public void setContent(@Nullable CharSequence content) {
        this.content = content;
        contentView.setText(content);
        // Null and empty content both collapse the view with GONE, so the row closes up; for
        // example "" has length 0 and is hidden, while any non-empty text is shown.
        contentView.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(@Nullable String time) {
        this.time = time;
        timeView.setText(time);
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // when the new state flips.
        newMark.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Setters apply immediately, so there is never anything waiting for
        // executePendingBindings.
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
        // Returning false tells callers of setVariable that no variable id is accepted here.
        return false;
    }
}
