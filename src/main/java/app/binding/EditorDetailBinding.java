/*
 * Inflates the editor detail screen, makes its content list a two-column grid and keeps that list
 * in step with an EditorViewModel's observable items. One callback, itemsChanged, is registered on
 * the items, and every kind of change, from one edit to a full reset, copies the whole list into
 * the adapter. The callback is added in setViewModel, removed when the root detaches from the
 * window and added again on attach. As a result, a detached screen gets no updates and catches up
 * on its next attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hwahaeplus.ContentItem;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.hwahaeplus.view.ContentItemAdapter;
import kr.co.dralero.valrazo.hwahaeplus.view.EditorInformationView;
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.EditorViewModel;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_editor_detail: toolbar, the editor's header, the grid of the editor's contents (bound to
 * the view model's items) and the scroll-to-top button.
 */
public class EditorDetailBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final EditorInformationView editorInformation;

    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final View scrollTopButton;

    private EditorViewModel viewModel;

    /**
     * All five kinds of change go to showItems. Positions and counts are ignored, and the adapter
     * is always handed the full current list.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<ContentItem>> itemsChanged =
            new ObservableList.OnListChangedCallback<ObservableList<ContentItem>>() {
                @Override
                public void onChanged(ObservableList<ContentItem> sender) {
                    showItems();
                }

                @Override
                public void onItemRangeChanged(ObservableList<ContentItem> sender, int positionStart, int itemCount) {
                    showItems();
                }

                @Override
                public void onItemRangeInserted(ObservableList<ContentItem> sender, int positionStart, int itemCount) {
                    showItems();
                }

                @Override
                public void onItemRangeMoved(ObservableList<ContentItem> sender, int fromPosition, int toPosition, int itemCount) {
                    showItems();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<ContentItem> sender, int positionStart, int itemCount) {
                    showItems();
                }
            };

    private EditorDetailBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.editorInformation = root.findViewById(R.id.editor_information);
        this.contentList = root.findViewById(R.id.content_list);
        this.scrollTopButton = root.findViewById(R.id.scroll_top_button);
        // Each row holds two items; for example, five items take three rows.
        contentList.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        // Ties the subscription to the root's window attachment. This listener is never removed,
        // so it stays on the root for the root's life.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (viewModel != null) {
                    // Removing first keeps attach from registering the callback twice, for example
                    // when setViewModel already added it before the first attach.
                    viewModel.getItems().removeOnListChangedCallback(itemsChanged);
                    viewModel.getItems().addOnListChangedCallback(itemsChanged);
                    // Refreshes at once, because changes made while the root was detached were not
                    // delivered.
                    showItems();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (viewModel != null) {
                    // Stops updates while the root is off the window. The next attach resubscribes
                    // and redraws.
                    viewModel.getItems().removeOnListChangedCallback(itemsChanged);
                }
            }
        });
    }

    @NonNull
    public static EditorDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new EditorDetailBinding(inflater.inflate(R.layout.activity_editor_detail, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The list shows the view model's items, kept up to date as pages arrive. */
    public void setViewModel(EditorViewModel viewModel) {
        // Unhooks from the previous view model's items, so the old list can no longer push into
        // this screen.
        if (this.viewModel != null) {
            this.viewModel.getItems().removeOnListChangedCallback(itemsChanged);
        }
        this.viewModel = viewModel;
        // This only subscribes and does not draw. Items already in the list appear on the next
        // change or on attach.
        viewModel.getItems().addOnListChangedCallback(itemsChanged);
    }

    private void showItems() {
        // Does nothing until a ContentItemAdapter is set on the list; an adapter of any other type
        // is left alone. The adapter gets a copy, so later edits to the observable list do not
        // change the adapter's list underneath it.
        if (viewModel != null && contentList.getAdapter() instanceof ContentItemAdapter) {
            ((ContentItemAdapter) contentList.getAdapter()).setItems(new java.util.ArrayList<>(viewModel.getItems()));
        }
    }
}
