/*
 * Wires the dev tool screens to the component. DevToolActivities gives the dev tool activity a
 * product-detail intent and two overlay controllers. DevToolFragments gives the debug
 * product-detail fragment and the product id dialog the same product-detail intent, taken from
 * HomeInjections.productIntent in all three places. VIEW_MODELS binds DevToolViewModel. Every dev
 * tool use case is built over the one SharedPreferences from the component's preferences().
 */
package kr.co.dralero.valrazo.application;

import android.content.SharedPreferences;

import activitynameoverlay.ActivityNameOverlayController;
import devtool.GetActivityNameDevToolUseCase;
import devtool.GetLogDevToolUseCase;
import devtool.GetProductDetailDevToolUseCase;
import devtool.UpdateActivityNameDevToolUseCase;
import devtool.UpdateLogDevToolUseCase;
import devtool.UpdateProductDetailDevToolUseCase;
import kr.co.dralero.valrazo.presentation.dev.DebugProductDetailFragment;
import kr.co.dralero.valrazo.presentation.dev.DebugProductDetailFragmentInjector;
import kr.co.dralero.valrazo.presentation.dev.DevToolActivity;
import kr.co.dralero.valrazo.presentation.dev.DevToolActivityInjector;
import kr.co.dralero.valrazo.presentation.dev.DevToolViewModel;
import kr.co.dralero.valrazo.productdetail.view.ProductIdDialogFragment;
import kr.co.dralero.valrazo.productdetail.view.TrySampleCategoryFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.TrySampleCategoryFragmentInjector;
import overlay.OverlayController;

/**
 * The content part's injections: dev tools first (the settings screen opens DevToolActivity).
 */
public final class ContentInjections {
    /**
     * Holds only static bindings and nested interfaces, so the private constructor keeps it from
     * being instantiated.
     */
    private ContentInjections() {
    }

    /** The dev tool screen: product screens by id/code/name, and the two overlays. */
    public interface DevToolActivities extends ActivityInjections, DevToolActivityInjector {
        @Override
        default void injectDevToolActivity(DevToolActivity a) {
            ActivityInjectors c = component();
            a.setCreateProductDetailIntent(HomeInjections.productIntent(c));
            // The activity-name overlay controller comes from c.single, keyed by its class, with
            // its no-argument constructor as the factory.
            a.setOverlayActivityNameHandler(c.single(ActivityNameOverlayController.class, ActivityNameOverlayController::new));
            // The log overlay is keyed by OverlayController.class and wraps a GetLogDevToolUseCase
            // over the component's preferences, the same store the view model's log use cases
            // read.
            a.setOverlayLogHandler(c.single(OverlayController.class, () -> new OverlayController(new GetLogDevToolUseCase(c.preferences()))));
        }
    }

    /** The debug product-detail launcher and the product id sheet. */
    public interface DevToolFragments extends FragmentInjections, DebugProductDetailFragmentInjector, TrySampleCategoryFragmentInjector {
        @Override
        default void injectDebugProductDetailFragment(DebugProductDetailFragment f) {
            f.setCreateProductDetailIntent(HomeInjections.productIntent(component()));
        }

        @Override
        default void injectProductIdDialogFragment(ProductIdDialogFragment f) {
            // The dialog is filled through TrySampleCategoryFieldInjector's static helper, not
            // through a setter on the fragment.
            TrySampleCategoryFieldInjector.injectCreateProductDetailIntent(f, HomeInjections.productIntent(component()));
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        SharedPreferences p = component.preferences();
        // The supplier defers building until the map entry is called. The three get/update pairs
        // (product detail, activity name, log) and the app context all come from this component,
        // and the pairs share preferences p.
        map.put(DevToolViewModel.class, () -> new DevToolViewModel(
                new GetProductDetailDevToolUseCase(p), new UpdateProductDetailDevToolUseCase(p),
                new GetActivityNameDevToolUseCase(p), new UpdateActivityNameDevToolUseCase(p),
                new GetLogDevToolUseCase(p), new UpdateLogDevToolUseCase(p), component.context()));
    };
}
