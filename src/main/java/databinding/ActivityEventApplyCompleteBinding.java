/*
 * Holds the apply-complete screen's views and turns three flags into visibility changes. Each
 * setter stores its flag and applies it to its view at once, so each getter reports the last value
 * set. The constructors give both lists their layout managers: vertical for eventList and
 * horizontal for the banner's events. Callers then only attach adapters.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import domain.PremiumBannerAd;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_event_apply_complete: the toolbar, the done message with the "apply to other events"
 * button, the premium banner's events (impressionRoot, shown when [hasEvents]) and the recommended events (eventList,
 * shown when [hasBanners]). The content shows once [loaded].
 */
public class ActivityEventApplyCompleteBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbar;

    @NonNull
    public final RecyclerView eventList;

    @NonNull
    public final ImpressionRootBinding impressionRoot;

    @NonNull
    private final View content;

    @NonNull
    private final View eventListSection;

    @NonNull
    private final View applyButton;

    /**
     * These flags start false, but the views keep their layout-defined visibility until each
     * setter is first called.
     */
    private boolean loaded;

    private boolean hasEvents;

    private boolean hasBanners;

    @Nullable
    private View.OnClickListener onApplyClick;

    private ActivityEventApplyCompleteBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.eventList = root.findViewById(R.id.event_list);
        this.impressionRoot = new ImpressionRootBinding(root.findViewById(R.id.impression_root));
        this.content = root.findViewById(R.id.complete_content);
        this.eventListSection = root.findViewById(R.id.event_list_section);
        this.applyButton = root.findViewById(R.id.other_event_apply_button);
        // Set here so the list can lay out as soon as an adapter is attached.
        eventList.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @NonNull
    public static ActivityEventApplyCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ActivityEventApplyCompleteBinding(inflater.inflate(R.layout.activity_event_apply_complete, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        // INVISIBLE rather than GONE keeps the content's space in the layout until it shows.
        content.setVisibility(loaded ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean getHasEvents() {
        return hasEvents;
    }

    public void setHasEvents(boolean hasEvents) {
        this.hasEvents = hasEvents;
        // GONE removes the block from the layout entirely, unlike the content's INVISIBLE.
        impressionRoot.root.setVisibility(hasEvents ? View.VISIBLE : View.GONE);
    }

    public boolean getHasBanners() {
        return hasBanners;
    }

    public void setHasBanners(boolean hasBanners) {
        this.hasBanners = hasBanners;
        // Toggles the whole section, not only the list inside it.
        eventListSection.setVisibility(hasBanners ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public View.OnClickListener getOnApplyClick() {
        return onApplyClick;
    }

    public void setOnApplyClick(@Nullable View.OnClickListener onApplyClick) {
        this.onApplyClick = onApplyClick;
        // A null listener removes the button's click handler.
        applyButton.setOnClickListener(onApplyClick);
    }

    /** The premium banner's block: its title and its events. */
    public static final class ImpressionRootBinding {
        @NonNull
        public final View root;

        @NonNull
        public final RecyclerView otherEventList;

        @NonNull
        private final TextView title;

        @Nullable
        private PremiumBannerAd banner;

        ImpressionRootBinding(@NonNull View root) {
            this.root = root;
            this.otherEventList = root.findViewById(R.id.other_event_list);
            this.title = root.findViewById(R.id.banner_title);
            // A horizontal, non-reversed row for the banner's events.
            otherEventList.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        @Nullable
        public PremiumBannerAd getBanner() {
            return banner;
        }

        public void setBanner(@Nullable PremiumBannerAd banner) {
            this.banner = banner;
            // A null banner clears the title text.
            title.setText(banner == null ? null : banner.getTitle());
        }
    }
}
