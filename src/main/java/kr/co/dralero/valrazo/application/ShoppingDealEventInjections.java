/*
 * Wires the deal-event tab page: the fragment's inject fills its fields from the activity
 * component, mostly through c.single lookups keyed by class, and VIEW_MODELS registers providers
 * for the page's two view models. The fragment must be injected before it reads these fields, and
 * the view models are built only when their providers run.
 */
package kr.co.dralero.valrazo.application;

import alarm.AppAlarmChecker;
import kr.co.dralero.valrazo.presentation.dealevent.view.ShoppingTabDealEventFragment;
import kr.co.dralero.valrazo.presentation.dealevent.view.ShoppingTabDealEventFragmentInjector;
import kr.co.dralero.valrazo.presentation.dealevent.viewmodel.DealEventViewModel;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseViewModel;
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.WelcomeDealSessionChecker;
import kr.co.dralero.valrazo.presentation.location.FusedLocationManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import share.FragmentComponentBase;
import share.SubscribingEditorAdapter;

/**
 * The deal event (sale) page of the home and shopping tabs: the event's commerce web page
 * (<server>/deal-event/{id}) with its share, scroll-top and location bridge.
 */
public final class ShoppingDealEventInjections {
    private ShoppingDealEventInjections() {
    }

    /** The deal-event tab page. */
    public interface DealEventFragments extends FragmentInjections, ShoppingTabDealEventFragmentInjector {

        @Override
        default void inject(ShoppingTabDealEventFragment fragment) {
            ActivityInjectors c = component();
            // Keyed by LocationHelper.class with a FusedLocationManager built on the component's
            // context; the commerce web screens ask c.single under the same key with the same
            // factory.
            fragment.locationProvider = c.single(LocationHelper.class, () -> new FusedLocationManager(c.context()));
            fragment.shareOSMessage = c.single(FragmentComponentBase.class, FragmentComponentBase::new);
            fragment.linkManager = c.deepLinkRouter();
            fragment.appAlarmChecker = c.single(AppAlarmChecker.class, () -> new AppAlarmChecker(c.context()));
            fragment.welcomeDealSessionChecker = c.single(WelcomeDealSessionChecker.class, WelcomeDealSessionChecker::new);
            fragment.eventOneLink = c.single(SubscribingEditorAdapter.class, SubscribingEditorAdapter::new);
        }
    }

    /** The page's view models. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Each provider call builds a new view model and reads ActivityInjectors.serverDomain() at
        // that moment, not when VIEW_MODELS is created.
        map.put(DealEventViewModel.class, () -> new DealEventViewModel(ActivityInjectors.serverDomain()));
        map.put(FirstPurchaseViewModel.class, FirstPurchaseViewModel::new);
    };
}
