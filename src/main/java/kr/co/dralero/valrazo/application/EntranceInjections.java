/*
 * Wires the signed-out entry. EntranceActivities fills the entrance screen and the e-mail sign-in
 * screen, using the static factories signUpIntent, signInFaqIntent and resetPasswordIntent.
 * EntranceViewModels binds ChangeEmailViewModel. Both screens take the component's sign-in manager
 * and deep-link router, and both get a FAQ intent factory from signInFaqIntent. The sign-up
 * factory builds the NewSignUpActivity intent from a register type plus an optional e-mail and
 * third-party user id.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import app.intent.AttachmentIntentFactory;
import app.intent.SignInFaqIntentFactory;
import intents.CreateResetPasswordIntent;
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity;
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivityInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.FAQActivity;
import kr.co.dralero.valrazo.presentation.sign.signin.view.LoginEmailActivity;
import kr.co.dralero.valrazo.presentation.sign.signin.view.LoginEmailActivityInjector;
import kr.co.dralero.valrazo.presentation.sign.signin.view.ResetPasswordActivity;
import ed.PostChangeLoginEmailUseCase;
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.ChangeEmailViewModel;
import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NewSignUpActivity;

/**
 * The sign-in and sign-up part's injections: the entrance, the e-mail sign-in and the
 * screens they open.
 */
public final class EntranceInjections {
    private EntranceInjections() {
    }

    /** The sign-up screen for a register type; a provider's sign-up carries its e-mail and user id. */
    static AttachmentIntentFactory signUpIntent() {
        // Each call returns a new lambda; no intent exists until the factory is invoked.
        return (context, registerType, email, thirdPartyUserId) -> {
            Intent intent = new Intent(context, NewSignUpActivity.class);
            // A null e-mail or user id leaves that extra out instead of putting null. For example,
            // (ctx, type, null, "u1") yields only the extras thirdPartyUserId="u1" and
            // registerType.
            if (email != null) {
                intent.putExtra("email", email);
            }
            if (thirdPartyUserId != null) {
                intent.putExtra("thirdPartyUserId", thirdPartyUserId);
            }
            // registerType is always set, whatever the other two arguments were, and the same
            // intent is returned.
            return intent.putExtra("registerType", registerType);
        };
    }

    /** The sign-in FAQ: the FAQ screen of my page. */
    static SignInFaqIntentFactory signInFaqIntent() {
        // Opens the FAQ screen with no extras.
        return context -> new Intent(context, FAQActivity.class);
    }

    /** The password-reset screen. */
    static CreateResetPasswordIntent resetPasswordIntent() {
        // A new IntentFactory is returned on every call.
        return new ResetPasswordActivity.IntentFactory();
    }

    /** The signed-out screens: the entrance and the e-mail sign-in. */
    public interface EntranceActivities extends ActivityInjections, EntranceActivityInjector, LoginEmailActivityInjector {

        @Override
        default void injectEntranceActivity(EntranceActivity activity) {
            ActivityInjectors c = component();
            EntranceActivityFieldInjector.injectSignInManager(activity, c.signInManager());
            EntranceActivityFieldInjector.injectDeepLinkRouter(activity, c.deepLinkRouter());
            // The e-mail sign-in intent factory is handed over through injectFormValidator.
            EntranceActivityFieldInjector.injectFormValidator(activity, new LoginEmailActivity.IntentFactory());
            EntranceActivityFieldInjector.injectAttachmentIntentFactory(activity, signUpIntent());
            // The FAQ factory goes in through injectContextOnlyIntentFactory2.
            EntranceActivityFieldInjector.injectContextOnlyIntentFactory2(activity, signInFaqIntent());
        }

        @Override
        default void injectLoginEmailActivity(LoginEmailActivity activity) {
            ActivityInjectors c = component();
            // These fields are assigned directly, from another package, so they must stay public.
            activity.userDataManager = c.userDataManager();
            activity.createResetPasswordIntent = resetPasswordIntent();
            activity.createSignInFaqIntent = signInFaqIntent();
            // The deep-link router serves as this screen's internal link manager.
            activity.internalLinkManager = c.deepLinkRouter();
            activity.signInManager = c.signInManager();
            activity.sharedPrefs = c.preferences();
        }
    }

    /** The view models of this part's screens (the entrance's two are bound by the component). */
    public interface EntranceViewModels {
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
            // The cast needs component.userRepository() to be a UserRepositoryImpl. The e-mail
            // change use case is built over component.api(ApiService.class).
            map.put(ChangeEmailViewModel.class, () -> new ChangeEmailViewModel((UserRepositoryImpl) component.userRepository(),
                    new PostChangeLoginEmailUseCase(component.api(ApiService.class))));
        };
    }
}
