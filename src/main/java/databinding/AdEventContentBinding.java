/*
 * Inflates the ad event screen into an optional parent, gives its list a vertical layout manager
 * and ties the bottom button to an EventDetailViewModel. Callers set the lifecycle owner first,
 * then the view model. setViewModel reads the owner at that moment to start observing the button
 * label, while it attaches the click listener whether or not an owner is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventDetailViewModel;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/ad_event_content: the toolbar, the event's rows and the bottom button, whose label is the view
 * model's buttonText and whose tap is its onBottomButtonClick.
 */
public class AdEventContentBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button bottomButton;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private EventDetailViewModel viewModel;

    private AdEventContentBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.bottomButton = root.findViewById(R.id.bottomButton);
        // Set here so the list is ready as soon as the caller attaches an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @NonNull
    public static AdEventContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent lets the root take layout params from it. When attachToParent is true,
        // LayoutInflater returns the parent itself, so getRoot then returns that parent.
        return new AdEventContentBinding(inflater.inflate(R.layout.ad_event_content, parent, attachToParent));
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
        this.lifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public EventDetailViewModel getViewModel() {
        return viewModel;
    }

    /** Binds the bottom button to [viewModel]; set the lifecycle owner first. */
    public void setViewModel(@Nullable EventDetailViewModel viewModel) {
        this.viewModel = viewModel;
        // A null model is stored, and the method returns before any view is touched.
        if (viewModel == null) return;
        // If no lifecycle owner is set at this point, the label is never observed and the button
        // keeps the layout's text; otherwise each emitted value goes straight into setText.
        if (lifecycleOwner != null) viewModel.getButtonText().observe(lifecycleOwner, bottomButton::setText);
        bottomButton.setOnClickListener(v -> viewModel.onBottomButtonClick());
    }
}
