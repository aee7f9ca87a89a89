/*
 * Gives MakeupCollectionFragment the component's deep-link router by assigning its field directly,
 * and registers the giveaway intent factory on the router through LinkInjectHelper. It binds the
 * collection and giveaway view models to suppliers that each take the component's ApiService when
 * they run. Only the router binding touches the giveaway screen's navigation; the view model
 * bindings only build objects.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kr.co.dralero.valrazo.presentation.link.LinkInjectHelper;
import kr.co.dralero.valrazo.presentation.make_up.giveaway.MakeupGiveawayActivity;
import kr.co.dralero.valrazo.presentation.make_up.giveaway.MakeupGiveawayActivityInjector;
import kr.co.dralero.valrazo.presentation.make_up.giveaway.MakeupGiveawayViewModel;
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view.MakeupCollectionFragment;
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view.MakeupCollectionFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel.MakeUpCollectionViewModel;

/**
 * The home's makeup sub-tab: MakeupCollectionFragment, a page of BottomHomeFragment;
 * valrazo.link://valrazo_makeup_main opens it. Its cards open their links through the deep-link router.
 * The makeup giveaway: valrazo://makeup_giveaway?event_id= opens MakeupGiveawayActivity.
 */
public final class MakeupInjections {
    private MakeupInjections() {
    }

    public interface MakeupFragments extends FragmentInjections, MakeupCollectionFragmentInjector {

        @Override
        default void injectMakeupCollectionFragment(MakeupCollectionFragment fragment) {
            // The public field is assigned directly, with no field-injector helper as the other
            // files use, so renaming that field breaks this line.
            fragment.linkManager = component().deepLinkRouter();
        }
    }

    /** The giveaway screen has no fields to inject. */
    public interface MakeupActivities extends ActivityInjections, MakeupGiveawayActivityInjector {

        @Override
        default void injectMakeupGiveawayActivity(MakeupGiveawayActivity activity) {
        }
    }

    /**
     * The giveaway factory is set through LinkInjectHelper rather than a router setter, and this
     * binding adds no deep-link policy.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            LinkInjectHelper.setCreateMakeupGiveawayIntent(router, new MakeupGiveawayActivity.IntentFactory());

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Each view model gets c.api(ApiService.class) when its supplier runs, not when the
        // bindings are registered.
        map.put(MakeUpCollectionViewModel.class, () -> new MakeUpCollectionViewModel(component.api(ApiService.class)));
        map.put(MakeupGiveawayViewModel.class, () -> new MakeupGiveawayViewModel(component.api(ApiService.class)));
    };
}
