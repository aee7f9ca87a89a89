/*
 * Holds one prize row's name and amount text views, found once when inflated, and fills them from
 * a PrizesEntity. setPrize writes both views on every call, so a null prize clears the row instead
 * of keeping old values. The amount shown is the entity's own total amount text, with no
 * formatting here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quamebex.PrizesEntity;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/prize: one prize row of the popup store's prize area (name and total amount).
 */
public class PrizeBinding {
    @NonNull
    private final View root;

    @NonNull
    public final LinearLayout llPrize;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView amountText;

    private PrizeBinding(@NonNull View root) {
        this.root = root;
        this.llPrize = root.findViewById(R.id.ll_prize);
        this.nameText = root.findViewById(R.id.prize_row_name);
        this.amountText = root.findViewById(R.id.prize_row_amount);
    }

    @NonNull
    public static PrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new PrizeBinding(inflater.inflate(R.layout.prize, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setPrize(@Nullable PrizesEntity prize) {
        nameText.setText(prize == null ? null : prize.getName());
        // Name and amount are written together, so the row never mixes two prizes.
        amountText.setText(prize == null ? null : prize.getTotalAmountText());
    }
}
