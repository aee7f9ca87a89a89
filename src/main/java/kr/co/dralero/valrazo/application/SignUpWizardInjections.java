/*
 * Wires the sign-up wizard to the component. The activity's inject pulls services from component()
 * and sets five fields. Of the step injects, only the e-mail step's sets anything. VIEW_MODELS
 * fills the given map with one supplier per view model class. Inside one run of that binding, the
 * ApiService and the nickname-check use case are fetched or built once and shared by every
 * supplier that captures them. Each supplier builds a new view model, with its own use cases, each
 * time it is invoked.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import domain.GetRandomNicknameUseCase;
import kr.co.dralero.valrazo.presentation.sign.signin.view.LoginEmailActivity;
import kr.co.dralero.valrazo.presentation.sign.signup.view.AfterCompleteSignUpActivity;
import kr.co.dralero.valrazo.presentation.sign.signup.view.BottomSheetSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.EmailSignUpFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.EmailSignUpFragmentInjections;
import kr.co.dralero.valrazo.presentation.sign.signup.view.EmailSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.GenderSignUpFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.GenderSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NewSignUpActivity;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NewSignUpActivityInjections;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NewSignUpActivityInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NicknameSignUpFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NicknameSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.PrivacyBottomSheetFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.ScalpSignUpFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.ScalpSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.SkinSignUpFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.SkinSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.ThirdPartySignUpFragment;
import kr.co.dralero.valrazo.presentation.sign.signup.view.ThirdPartySignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.ConcernViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.NicknameViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignupViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SkinSignUpViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SimilarColorProductAdapter;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SortViewModel;
import usecase.PostSignUpUseCase;
import usecase.SignUpCheckNicknameUseCase;

/**
 * The sign-up wizard's injections: the wizard screen, its steps and their view models.
 */
public final class SignUpWizardInjections {
    /**
     * Private constructor: the class only groups the interfaces and the binding below and is not
     * instantiated.
     */
    private SignUpWizardInjections() {
    }

    /** The wizard screen. */
    public interface SignUpWizardActivities extends ActivityInjections, NewSignUpActivityInjector {

        /**
         * Activity injection: every field is set from the component or a newly built factory, so
         * nothing here depends on the activity's own state.
         */
        @Override
        default void inject(NewSignUpActivity activity) {
            // The component is fetched once and reused for the three instance calls below.
            ActivityInjectors c = component();
            // The sign-up token comes from the static ActivityInjectors.serverDomain(), not from
            // the component instance c.
            NewSignUpActivityInjections.injectSignUpToken(activity, ActivityInjectors.serverDomain());
            NewSignUpActivityInjections.injectTracker(activity, c.signInManager());
            NewSignUpActivityInjections.injectLinkNavigator(activity, c.deepLinkRouter());
            // A new AfterCompleteSignUpActivity.IntentFactory is built for each injection rather
            // than taken from the component.
            NewSignUpActivityInjections.injectStateStore(activity, new AfterCompleteSignUpActivity.IntentFactory());
            NewSignUpActivityInjections.injectBrazeTracker(activity, c.brazeEventTracker());
        }
    }

    /** The wizard's steps (only the e-mail step has a field to fill). */
    public interface SignUpWizardFragments extends FragmentInjections, EmailSignUpFragmentInjector, NicknameSignUpFragmentInjector,
            GenderSignUpFragmentInjector, SkinSignUpFragmentInjector, ScalpSignUpFragmentInjector, ThirdPartySignUpFragmentInjector,
            BottomSheetSignUpFragmentInjector {

        /**
         * The e-mail step is the only one whose body sets a field. It gets a new
         * LoginEmailActivity.IntentFactory on each injection.
         */
        @Override
        default void inject(EmailSignUpFragment fragment) {
            EmailSignUpFragmentInjections.injectFormValidator(fragment, new LoginEmailActivity.IntentFactory());
        }

        /**
         * This and the following injects have empty bodies. They satisfy their injector interfaces
         * without setting anything, so a new dependency for one of these fragments has to be added
         * in its body here.
         */
        @Override
        default void inject(NicknameSignUpFragment fragment) {
        }

        @Override
        default void inject(GenderSignUpFragment fragment) {
        }

        @Override
        default void inject(SkinSignUpFragment fragment) {
        }

        @Override
        default void inject(ScalpSignUpFragment fragment) {
        }

        @Override
        default void inject(ThirdPartySignUpFragment fragment) {
        }

        /**
         * Also empty: the privacy bottom sheet receives nothing from this interface.
         */
        @Override
        default void inject(PrivacyBottomSheetFragment fragment) {
        }
    }

    /** The wizard's view models (all shared by the steps through the activity). */
    public interface SignUpWizardViewModels {
        /**
         * Runs once per binding call. It fetches ApiService once and captures it in most of the
         * suppliers below. The map's values are suppliers, so each view model is built only when
         * one is asked for.
         */
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
            ApiService api = component.api(ApiService.class);
            // Built outside the suppliers, so every NicknameViewModel made from this binding call
            // shares this one use case. The same instance is also passed into its
            // GetRandomNicknameUseCase.
            SignUpCheckNicknameUseCase checkNickname = new SignUpCheckNicknameUseCase(api);
            // PostSignUpUseCase is given both the ApiService and the component's sign-in manager,
            // and a new one is built for each view model.
            map.put(SignUpRequestViewModel.class, () -> new SignUpRequestViewModel(new PostSignUpUseCase(api, component.signInManager())));
            // Classes with no-argument constructors are registered by constructor reference, so
            // they get no ApiService.
            map.put(SimilarColorProductAdapter.class, SimilarColorProductAdapter::new);
            map.put(ConcernViewModel.class, ConcernViewModel::new);
            map.put(NicknameViewModel.class, () -> new NicknameViewModel(new GetRandomNicknameUseCase(checkNickname), checkNickname));
            map.put(SignUpViewModel.class, () -> new SignUpViewModel(api));
            map.put(SortViewModel.class, () -> new SortViewModel(api));
            // This is a separate map key from SignUpViewModel above; the two are distinguished
            // only by class.
            map.put(SignupViewModel.class, SignupViewModel::new);
            map.put(SkinSignUpViewModel.class, () -> new SkinSignUpViewModel(api));
        };
    }
}
