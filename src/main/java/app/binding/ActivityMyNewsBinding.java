/*
 * Wraps the news screen's layout as a ViewDataBinding with no variables. The constructor finds the
 * toolbar and the RecyclerView, so the caller only supplies the adapter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/** Binding of layout/activity_my_news: the toolbar and the news list (laid out top to bottom). */
public class ActivityMyNewsBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarWrapper toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityMyNewsBinding(@NonNull View root) {
        super(null, root, 0);
        toolbar = root.findViewById(R.id.toolbar_wrapper);
        recyclerView = root.findViewById(R.id.my_news_list);
        // A RecyclerView lays out nothing without a layout manager; setting one here means the
        // caller only needs to attach an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // Tags the root with this binding, so ViewDataBinding lookups that start from the root
        // view find it.
        setRootTag(root);
    }

    @NonNull
    public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityMyNewsBinding(inflater.inflate(R.layout.activity_my_news, null, false));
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
        // The layout declares no variables, so every variable is refused.
        return false;
    }
}
