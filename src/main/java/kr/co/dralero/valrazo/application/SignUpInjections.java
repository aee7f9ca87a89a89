/*
 * Wires the screen shown after sign-up: its injector fills four fields from the component, one of
 * them with a review-write intent factory. SignUpViewModels registers the screen's view model over
 * the user repository.
 */
package kr.co.dralero.valrazo.application;


import app.intent.StringIdIntentFactory;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.RegisterUserUseCase;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.sign.signup.view.AfterCompleteSignUpActivity;
import kr.co.dralero.valrazo.presentation.sign.signup.view.AfterCompleteSignUpActivityInjections;
import kr.co.dralero.valrazo.presentation.sign.signup.view.AfterCompleteSignUpActivityInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.AfterCompleteSignUpViewModel;

/**
 * The sign-up part's injections: the screen after a completed sign-up.
 */
public final class SignUpInjections {
    private SignUpInjections() {
    }

    /** The review-write screen (the welcome's "write your first review" path). */
    static StringIdIntentFactory reviewWriteIntent() {
        // The method reference evaluates new ReviewWriteActivity.IntentFactory() once, when
        // reviewWriteIntent runs, and binds create to it, so each call returns a new factory.
        return new ReviewWriteActivity.IntentFactory()::create;
    }

    /** The welcome screen after sign-up. */
    public interface SignUpActivities extends ActivityInjections, AfterCompleteSignUpActivityInjector {

        @Override
        default void inject(AfterCompleteSignUpActivity activity) {
            ActivityInjectors c = component();
            // The snackbar helper field takes the component's main intent, and the tracker field
            // below takes the sign-in manager.
            AfterCompleteSignUpActivityInjections.injectSnackbarHelper(activity, c.mainIntent());
            AfterCompleteSignUpActivityInjections.injectLinkNavigator(activity, c.deepLinkRouter());
            AfterCompleteSignUpActivityInjections.injectEventHandler(activity, reviewWriteIntent());
            AfterCompleteSignUpActivityInjections.injectTracker(activity, c.signInManager());
        }
    }

    /** The view models of the sign-up screens. */
    public interface SignUpViewModels {
        /**
         * Interface fields are implicitly public, static and final, so VIEW_MODELS is a constant
         * like the other files' bindings.
         */
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
            // Both use cases read the component's user repository, and each provider call builds
            // new ones.
            map.put(AfterCompleteSignUpViewModel.class, () -> new AfterCompleteSignUpViewModel(
                    new RegisterUserUseCase(component.userRepository()), new GetSignedInUserUseCase(component.userRepository())));
        };
    }
}
