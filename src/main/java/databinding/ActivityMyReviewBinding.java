/*
 * Inflates the my-review screen and exposes its views as final fields, while still being a
 * ViewDataBinding so that code written against that base type can hold it. The constructor passes
 * the base class no binding component and zero observable fields, then tags the root with this
 * binding. The layout has no variables, so each binding hook below is empty or reports that
 * nothing needs doing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_my_review: the toolbar, the nickname line, the write button, my review list with its
 * empty text, and the compose layer of the writing guide sheet.
 */
public class ActivityMyReviewBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final View btnWriteReview;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView rvReviews;

    @NonNull
    public final View emptyView;

    @NonNull
    public final ComposeView composeView;

    private ActivityMyReviewBinding(@NonNull View root) {
        super(null, root, 0);
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.tvNickname = root.findViewById(R.id.my_review_nickname);
        this.btnWriteReview = root.findViewById(R.id.my_review_write);
        this.swipeRefreshLayout = root.findViewById(R.id.my_review_swipe);
        this.rvReviews = root.findViewById(R.id.my_review_list);
        this.emptyView = root.findViewById(R.id.my_review_empty);
        this.composeView = root.findViewById(R.id.my_review_compose);
        // Tags the root with this binding so the data binding library can return this instance
        // when given the root view.
        setRootTag(root);
    }

    @NonNull
    public static ActivityMyReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityMyReviewBinding(inflater.inflate(R.layout.activity_my_review, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Always false, so executePendingBindings finds nothing to run.
     */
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

    /**
     * Returns false for every id, which tells the caller that the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
