/*
 * Inflates the prize sheet unattached and shows a prize in two steps: setPrize only stores it,
 * then executePendingBindings writes its name and total amount and loads its image. The
 * description list gets a linear layout manager at construction, but its adapter is not set here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quamebex.PrizesEntity;
import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/prize_bottom_sheet: the prize's image, name and total amount, and its description list.
 */
public class PrizeBottomSheetBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView prizeImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private PrizesEntity prize;

    private PrizeBottomSheetBinding(@NonNull View root) {
        this.root = root;
        this.prizeImage = root.findViewById(R.id.prize_image);
        this.nameText = root.findViewById(R.id.prize_name);
        this.amountText = root.findViewById(R.id.prize_amount);
        this.recyclerView = root.findViewById(R.id.prize_descriptions);
        // A LinearLayoutManager built from only a context lays items out vertically, one row per
        // description.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @NonNull
    public static PrizeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return new PrizeBottomSheetBinding(inflater.inflate(R.layout.prize_bottom_sheet, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setPrize(@Nullable PrizesEntity prize) {
        this.prize = prize;
    }

    /** Shows the prize set last. */
    public void executePendingBindings() {
        if (prize == null) {
            // With no prize, the views keep what they showed before.
            return;
        }
        nameText.setText(prize.getName());
        amountText.setText(prize.getTotalAmountText());
        // An empty URL skips loading, so the previous image stays.
        if (!prize.getImageUrl().isEmpty()) {
            ImageLoader.INSTANCE.load(prizeImage, prize.getImageUrl());
        }
    }
}
