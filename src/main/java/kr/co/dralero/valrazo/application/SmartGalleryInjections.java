package kr.co.dralero.valrazo.application;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.intent.IndexedListIntentFactory;
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage;
import kr.co.dralero.valrazo.presentation.review.view.SmartGalleryActivity;
import kr.co.dralero.valrazo.presentation.review.view.SmartGalleryInjector;
import kr.co.dralero.valrazo.presentation.review.viewmodel.SmartGalleryViewModel;

/**
 * The review part's guide-photo gallery: SmartGalleryActivity, opened by the review write screen's
 * photo sheet for up to the photos it may still take, with its guide photos already chosen; a slot opens the device's
 * gallery, and the chosen photos go back to the write screen ("photoSmartArray").
 */
public final class SmartGalleryInjections {
    private SmartGalleryInjections() {
    }

    /** The write screen's factory: its guide photos (ReviewWriteImage, by their path) become the intent's uris. */
    static IndexedListIntentFactory smartGalleryIntent() {
        return (context, count, photos) -> {
            List<Uri> selected = new ArrayList<>();
            for (Object photo : photos) {
                selected.add(photo instanceof Uri ? (Uri) photo : Uri.parse(((ReviewWriteImage) photo).getPath()));
            }
            return new SmartGalleryActivity.IntentFactory().newIntent(context, count, selected);
        };
    }

    public interface SmartGalleryActivities extends ActivityInjections, SmartGalleryInjector {

        @Override
        default void injectActivity(SmartGalleryActivity activity) {
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) ->
            map.put(SmartGalleryViewModel.class, SmartGalleryViewModel::new);
}
