/*
 * Holds the ValraZo+ helpers that the other ValraZo+ bindings in this document use: contentIntent
 * for opening a content, and repository for the shared ValrazoPlusRepository. It also injects the
 * content list activity, registers its view model and adds the list's deep-link policy. The list
 * activity, its view model and the router take their dependencies from the component passed or
 * returned to them.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.intent.ValraZoPlusContentIntentFactory;
import kr.co.dralero.valrazo.data.hwahaeplus.repo.ValrazoPlusRepository;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusActivity;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusActivityFieldInjector;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusActivityInjector;
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusContentActivity;
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.ValraZoPlusViewModel;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusPolicyInjectHelper;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoPlusPolicyModule;

/**
 * The ValraZo+ content screens: the content list (valrazo://hwahaeplus), opened from the router.
 */
public final class ValraZoPlusInjections {
    /**
     * Private constructor; the class only groups helpers and bindings.
     */
    private ValraZoPlusInjections() {
    }

    /** The content screen of a content id (and the comment to show, if any). */
    static ValraZoPlusContentIntentFactory contentIntent() {
        // Always sets "content_id". "comment_id" is added as an int only when commentId is not
        // null, so a content opened with comment 7 gets both extras, and one with a null comment
        // gets only the content id.
        return (context, contentId, commentId) -> {
            Intent intent = new Intent(context, ValraZoPlusContentActivity.class).putExtra("content_id", contentId);
            return commentId == null ? intent : intent.putExtra("comment_id", commentId.intValue());
        };
    }

    /**
     * Each caller asks c.single under the ValrazoPlusRepository class key, with a supplier that
     * builds the repository over ApiService.
     */
    static ValrazoPlusRepository repository(ActivityInjectors c) {
        return c.single(ValrazoPlusRepository.class, () -> new ValrazoPlusRepository(c.api(ApiService.class)));
    }

    /** The content list. */
    public interface ValraZoPlusActivities extends ActivityInjections, ValraZoPlusActivityInjector {
        @Override
        default void injectMembers(ValraZoPlusActivity a) {
            ActivityInjectors c = component();
            // Navigator intents open the main screen on the HOME tab.
            ValraZoPlusActivityFieldInjector.injectNavigator(a, context -> c.mainIntent().newIntentForTabs(context, kr.co.dralero.valrazo.presentation.main.model.MainTab.HOME));
            // This slot receives the same contentIntent factory that the other ValraZo+ screens
            // use.
            ValraZoPlusActivityFieldInjector.injectPreferences(a, contentIntent());
            ValraZoPlusActivityFieldInjector.injectLinkNavigator(a, c.deepLinkRouter());
            ValraZoPlusActivityFieldInjector.injectBrazeTracker(a, c.brazeEventTracker());
            // Both the link navigator and the link handler come from the component's one
            // deepLinkRouter.
            ValraZoPlusActivityFieldInjector.injectLinkHandler(a, c.deepLinkRouter().getUriEventParser());
            // The feature flags slot is given the component's userDao.
            ValraZoPlusActivityFieldInjector.injectFeatureFlags(a, c.userDao());
        }
    }

    /**
     * Each ValraZoPlusViewModel gets the repository through the helper above.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(ValraZoPlusViewModel.class, () -> new ValraZoPlusViewModel(repository(component)));

    /** valrazo://hwahaeplus[?editor=N|theme=N]: the content list of that collection. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // The list policy is given only the list intent factory before being added.
        ValraZoPlusPolicy list = ValraZoPlusPolicyModule.provideValraZoPlusPolicy();
        ValraZoPlusPolicyInjectHelper.setCreateValraZoPlusIntent(list, new ValraZoPlusActivity.IntentFactory());
        policies.add(list);
    };
}
