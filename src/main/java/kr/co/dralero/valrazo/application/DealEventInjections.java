package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.dealevent.view.DealEventActivity;
import kr.co.dralero.valrazo.presentation.dealevent.view.DealEventInjector;

/**
 * The stand-alone deal event page (issue 12, job 63): DealEventActivity hosts the deal event page fragment
 * (ShoppingDealEventInjections) for valrazo.link://deal_event?id=N and deal_event_preview?id=N.
 */
public final class DealEventInjections {
    private DealEventInjections() {
    }

    /** The router's createDealEventIntent (also the event list's dealEventIntent). */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateDealEventIntent(new DealEventActivity.IntentFactory());

    /** The screen has no fields of its own; its page fragment is injected by ShoppingDealEventInjections. */
    public interface DealEventActivities extends ActivityInjections, DealEventInjector {

        @Override
        default void injectDealEventActivity(DealEventActivity activity) {
        }
    }
}
