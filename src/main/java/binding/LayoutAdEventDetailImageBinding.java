/*
 * Binds a sponsored event's detail image view and starts loading its picture from setUrl. The URL
 * is stored first, so getUrl returns the last one requested. The URL and the ImageView are then
 * handed to ImageLoader.INSTANCE.load. Loading starts only from setUrl, since executeBindings is
 * empty.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/layout_ad_event_detail_image: one detail image of a sponsored event, loaded from {@link #setUrl}.
 */
public class LayoutAdEventDetailImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView detailImage;

    @Nullable
    private String url;

    private LayoutAdEventDetailImageBinding(@NonNull View root) {
        super(null, root, 0);
        this.detailImage = root.findViewById(R.id.ad_event_detail_image);
        setRootTag(root);
    }

    @NonNull
    public static LayoutAdEventDetailImageBinding bind(@NonNull View root) {
        return new LayoutAdEventDetailImageBinding(root);
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
        // There is no null check: a null url is passed to the loader as it is, and each call
        // starts a new load into the same view.
        ImageLoader.INSTANCE.load(detailImage, url);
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
