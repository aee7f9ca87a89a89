package databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Function;

/** A ViewStub of a hand-written binding: the stub until it is inflated, then the inflated view and its binding. */
public class ViewStubProxy {
    @Nullable
    private ViewStub viewStub;
    @Nullable
    private View root;
    @Nullable
    private Object binding;

    public ViewStubProxy(@NonNull ViewStub viewStub, @NonNull Function<View, Object> bind) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            this.root = inflated;
            this.binding = bind.apply(inflated);
            this.viewStub = null;
        });
    }

    public boolean isInflated() {
        return root != null;
    }

    /** The inflated view (null before inflation, like the data-binding proxy's). */
    public View getRoot() {
        return root;
    }

    /** The stub, null once it is inflated. */
    @Nullable
    public ViewStub getViewStub() {
        return viewStub;
    }

    @Nullable
    public Object getBinding() {
        return binding;
    }
}
