package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.dealevent.view.DealEventActivity;
import kr.co.dralero.valrazo.presentation.dealevent.view.DealEventInjector;
import share.FragmentComponentBase;
import share.SubscribingEditorAdapter;

/**
 * The stand-alone deal event page: DealEventActivity shows the deal event screen (top bar and
 * the event's web page) for valrazo.link://deal_event?id=N and deal_event_preview?id=N.
 */
public final class DealEventInjections {
    private DealEventInjections() {
    }

    /** The router's createDealEventIntent (also the event list's dealEventIntent). */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateDealEventIntent(new DealEventActivity.IntentFactory());

    /** The screen's link router and its share (as the deal-event tab's page gets them). */
    public interface DealEventActivities extends ActivityInjections, DealEventInjector {

        @Override
        default void injectDealEventActivity(DealEventActivity activity) {
            ActivityInjectors c = component();
            activity.linkManager = c.deepLinkRouter();
            activity.shareOSMessage = c.single(FragmentComponentBase.class, FragmentComponentBase::new);
            activity.eventOneLink = c.single(SubscribingEditorAdapter.class, SubscribingEditorAdapter::new);
        }
    }
}
