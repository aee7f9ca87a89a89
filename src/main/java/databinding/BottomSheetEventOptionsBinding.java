/*
 * Collects the option sheet's title, option list, listener and selected id through plain setters
 * that only store them, then draws them all when executePendingBindings runs.
 * ApplyEventActivity.bindOptionList builds the option rows into optionList. Callers bind over an
 * inflated root, set the values and then call executePendingBindings; a value set again shows only
 * after the next such call.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.event.view.ApplyEventActivity;
import model.EventOption;
import res.OptionSelectCallback;

/**
 * Binding of layout/bottom_sheet_event_options: the event's title, a close button and its options, of which the one
 * with [selectedId] is marked. What is set shows on [executePendingBindings].
 */
public class BottomSheetEventOptionsBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final View closeButton;

    @NonNull
    public final LinearLayout optionList;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private String optionTitle;

    @Nullable
    private List<EventOption> options;

    @Nullable
    private OptionSelectCallback listener;

    /**
     * Stays 0 until setSelectedId is called, and is handed unchanged to bindOptionList.
     */
    private int selectedId;

    private BottomSheetEventOptionsBinding(@NonNull View root) {
        this.root = root;
        this.title = root.findViewById(R.id.option_title);
        this.closeButton = root.findViewById(R.id.close_button);
        this.optionList = root.findViewById(R.id.option_list);
    }

    @NonNull
    public static BottomSheetEventOptionsBinding bind(@NonNull View root) {
        return new BottomSheetEventOptionsBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Only stored; no method in this class reads it.
        this.lifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(@Nullable String optionTitle) {
        this.optionTitle = optionTitle;
    }

    @Nullable
    public List<EventOption> getOptions() {
        return options;
    }

    public void setOptions(@Nullable List<EventOption> options) {
        this.options = options;
    }

    @Nullable
    public OptionSelectCallback getListener() {
        return listener;
    }

    public void setListener(@Nullable OptionSelectCallback listener) {
        this.listener = listener;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void executePendingBindings() {
        // The title and the rows are redrawn together on each call; this class sets no listener on
        // the close button, so the caller wires it.
        title.setText(optionTitle);
        // Receives the current list, selected id and listener; a null list or listener is passed
        // through as is.
        ApplyEventActivity.bindOptionList(optionList, options, selectedId, listener);
    }
}
