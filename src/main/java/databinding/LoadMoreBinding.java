package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/load_more: the header row of my review list, with the button that explains correction requests.
 * {@code expanded} shows the explanation text.
 */
public class LoadMoreBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View text;

    @NonNull
    public final View btnRequestInfo;

    private LoadMoreBinding(@NonNull View root) {
        this.root = root;
        this.text = root.findViewById(R.id.load_more_text);
        this.btnRequestInfo = root.findViewById(R.id.load_more_request_info);
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new LoadMoreBinding(inflater.inflate(R.layout.load_more, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setExpanded(boolean expanded) {
        text.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
