/*
 * Binds the goods tab's row of four links. setIxroRel stores the goods' question entity and
 * rewrites only the Q&A link's label from its count. The other three buttons keep their layout
 * text, and no listeners are set on any of them here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.domain.shopping.usecase.IxroRelEntity;

/** Binding of layout/item_ixro_rel: the goods tab's links to the goods' Q&A, notice, return guide and seller. */
public class ItemIxroRelBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView askMoreButton;

    @NonNull
    public final TextView notifyButton;

    @NonNull
    public final TextView orderPolicyButton;

    @NonNull
    public final TextView partnerInfoButton;

    @Nullable
    private IxroRelEntity ixroRel;

    private ItemIxroRelBinding(@NonNull View root) {
        this.root = root;
        this.askMoreButton = root.findViewById(R.id.askMoreButton);
        this.notifyButton = root.findViewById(R.id.notifyButton);
        this.orderPolicyButton = root.findViewById(R.id.orderPolicyButton);
        this.partnerInfoButton = root.findViewById(R.id.partnerInfoButton);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public IxroRelEntity getIxroRel() {
        return ixroRel;
    }

    /** The Q&A link shows the goods' question count when there is one. */
    public void setIxroRel(@Nullable IxroRelEntity ixroRel) {
        this.ixroRel = ixroRel;
        // A null entity is treated as an empty count, so it falls into the plain-label branch
        // below.
        String count = ixroRel == null ? "" : ixroRel.getIxroRelCnt();
        // The count is a string. A blank or whitespace-only value, such as "  ", shows the plain
        // pd22_goods_ask label, while a value such as "12" is placed into pd22_goods_ask_count.
        askMoreButton.setText(count.trim().isEmpty()
                ? root.getContext().getString(R.string.pd22_goods_ask)
                : root.getContext().getString(R.string.pd22_goods_ask_count, count));
    }

    @NonNull
    public static ItemIxroRelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ItemIxroRelBinding(inflater.inflate(R.layout.item_ixro_rel, parent, attachToParent));
    }
}
