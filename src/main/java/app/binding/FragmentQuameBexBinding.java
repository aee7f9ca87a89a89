/*
 * Inflates the popup store tab's layout and looks up its ten views: a progress bar, a content
 * column, the title, period and stamp count texts, the booth container, the prize title, the
 * ticket count, the prize list and the draw button. Only the prize list is configured here, with a
 * vertical linear layout. The texts, the booths, the list's adapter and the button's listener are
 * all left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_quame_bex: the popup store tab (booth map, stamps, prize area and the draw button).
 */
public class FragmentQuameBexBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final TextView stampCountText;

    /**
     * This is a plain LinearLayout, not a RecyclerView, so booth entries have to be added as child
     * views, with no adapter and no recycling.
     */
    @NonNull
    public final LinearLayout booths;

    @NonNull
    public final TextView prizeTitleText;

    @NonNull
    public final TextView ticketCountText;

    @NonNull
    public final RecyclerView prizes;

    @NonNull
    public final Button drawButton;

    private FragmentQuameBexBinding(@NonNull View root) {
        this.root = root;
        this.progress = root.findViewById(R.id.quame_bex_progress);
        this.content = root.findViewById(R.id.quame_bex_content);
        this.titleText = root.findViewById(R.id.quame_bex_title);
        this.periodText = root.findViewById(R.id.quame_bex_period);
        this.stampCountText = root.findViewById(R.id.quame_bex_stamp_count);
        this.booths = root.findViewById(R.id.quame_bex_booths);
        this.prizeTitleText = root.findViewById(R.id.quame_bex_prize_title);
        this.ticketCountText = root.findViewById(R.id.quame_bex_ticket_count);
        this.prizes = root.findViewById(R.id.quame_bex_prizes);
        this.drawButton = root.findViewById(R.id.quame_bex_draw_button);
        // The prizes stack in one vertical column, and the adapter is still the caller's to set.
        this.prizes.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @NonNull
    public static FragmentQuameBexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new FragmentQuameBexBinding(inflater.inflate(R.layout.fragment_quame_bex, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
