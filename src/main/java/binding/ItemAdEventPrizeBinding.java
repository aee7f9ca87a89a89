/*
 * Binds one prize row directly on top of ViewDataBinding: setPrize writes the image, name and
 * amount straight into the views, while the click handler set up in the constructor reads the
 * prize, listener and position current at click time, so the setters may run in any order. The
 * data-binding hooks do nothing, so values reach the row only through these setters.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ad.event.dto.Prize;
import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.event.view.ActionListener;

/**
 * Binding of layout/item_ad_event_prize: a prize's image, name and amount. A click on the row hands the prize and
 * its position to the listener, when there is one.
 */
public class ItemAdEventPrizeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView prizeImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView amountText;

    @Nullable
    private Prize prize;

    @Nullable
    private ActionListener listener;

    @Nullable
    private Integer position;

    private ItemAdEventPrizeBinding(@NonNull View root) {
        // No binding component and zero observed fields, matching the empty onFieldChange.
        super(null, root, 0);
        this.prizeImage = root.findViewById(R.id.ad_event_prize_image);
        this.nameText = root.findViewById(R.id.ad_event_prize_name);
        this.amountText = root.findViewById(R.id.ad_event_prize_amount);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        root.setOnClickListener(v -> {
            // Clicks before both listener and prize are set are dropped; a null position is passed
            // on as is.
            if (listener != null && prize != null) {
                listener.onEventAction(prize, position);
            }
        });
    }

    @NonNull
    public static ItemAdEventPrizeBinding bind(@NonNull View root) {
        return new ItemAdEventPrizeBinding(root);
    }

    @Nullable
    public Prize getPrize() {
        return prize;
    }

    public void setPrize(@Nullable Prize prize) {
        this.prize = prize;
        // A null prize only clears the field; the views keep showing the previous prize.
        if (prize != null) {
            ImageLoader.INSTANCE.load(prizeImage, prize.getImageUrl());
            nameText.setText(prize.getName());
            amountText.setText(prize.getAmount());
        }
    }

    @Nullable
    public ActionListener getListener() {
        return listener;
    }

    public void setListener(@Nullable ActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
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
