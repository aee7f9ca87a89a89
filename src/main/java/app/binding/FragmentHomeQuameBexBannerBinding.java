/*
 * Inflates the home feed's popup store banner, which holds a ComposeView and a banner image.
 * setBannerEntity puts the entity's title on the image as its content description. When the
 * entity's URL is not empty, it also loads the image through ImageLoader. The ComposeView is left
 * to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import app.quamebex.HomeQuameBexBannerEntity;
import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_home_quame_bex_banner: the home feed's popup-store banner (title and banner image).
 */
public class FragmentHomeQuameBexBannerBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView ivBanner;

    private FragmentHomeQuameBexBannerBinding(@NonNull View root) {
        this.root = root;
        this.composeView = root.findViewById(R.id.compose_view);
        this.ivBanner = root.findViewById(R.id.iv_banner);
    }

    @NonNull
    public static FragmentHomeQuameBexBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new FragmentHomeQuameBexBannerBinding(inflater.inflate(R.layout.fragment_home_quame_bex_banner, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The banner's image; its title names the image. */
    public void setBannerEntity(@Nullable HomeQuameBexBannerEntity bannerEntity) {
        // A null entity leaves the image and its description as they were.
        if (bannerEntity == null) {
            return;
        }
        ivBanner.setContentDescription(bannerEntity.getTitle());
        // An empty URL skips loading, so any image shown before stays in place.
        if (!bannerEntity.getBannerImageUrl().isEmpty()) {
            ImageLoader.INSTANCE.load(ivBanner, bannerEntity.getBannerImageUrl());
        }
    }
}
