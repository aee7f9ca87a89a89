/*
 * Registers the my_info_edit intent factory on the router and injects
 * ModifyUserInformationActivity with the member repository and a token use case. It binds
 * MyPageViewModel and WithdrawalViewModel. Both view models are assembled from use cases built
 * over one UserRepository and one ApiService, read from the component when the bindings run. Each
 * use case is created anew whenever its view model's supplier is called.
 */
package kr.co.dralero.valrazo.application;

import app.api.ApiService;
import kf.FetchSkinToneGuideUseCase;
import kr.co.dralero.valrazo.domain.mypage.UserDataManager;
import kr.co.dralero.valrazo.domain.user.usecase.ChangePasswordUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.FetchProfileUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.FetchUserUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.RegisterUserUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.UpdateProfileUseCase;
import kr.co.dralero.valrazo.presentation.home.data.UnservedHomeRepository;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyPageViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ModifyUserInformationActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ModifyUserInformationActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ModifyUserInformationActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.WithdrawalViewModel;
import qg.DeactivationReasonUseCase;
import user.UserRepository;
import user.UserRepositoryImpl;

/**
 * Editing the member's information: ModifyUserInformationActivity, opened by the MY tab's edit button
 * and by valrazo://my_info_edit, and its view model; the withdrawal screen its withdraw entry opens, and its view model.
 */
public final class ModifyUserInformationInjections {
    private ModifyUserInformationInjections() {
    }

    /** The router opens the screen for my_info_edit. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateModifyUserInformationActivityIntent(new ModifyUserInformationActivity.IntentFactory());

    /**
     * This is the activity's entry point: the activity is given the member repository in its
     * concrete type plus a token use case over it.
     */
    public interface ModifyUserInformationActivities extends ActivityInjections, ModifyUserInformationActivityEntryPoint {
        @Override
        default void injectModifyUserInformationActivity(ModifyUserInformationActivity a) {
            // Reading the repository once makes the repository field and the token use case share
            // the same object.
            UserRepository repository = component().userRepository();
            // The cast requires the component's repository to be a UserRepositoryImpl; otherwise
            // injection fails with ClassCastException.
            ModifyUserInformationActivityFieldInjector.injectUserRepository(a, (UserRepositoryImpl) repository);
            ModifyUserInformationActivityFieldInjector.injectUserUseCase(a, new GetUserTokenUseCase(repository));
        }
    }

    /** The screen's view model, over the member's repository and the API. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        // The repository and the API are read when the bindings run, not per view model, so both
        // suppliers below capture these same two objects.
        UserRepository repository = c.userRepository();
        // The one ApiService feeds UserDataManager, the skin-tone guide use case and the
        // withdrawal's deactivation reasons.
        ApiService api = c.api(ApiService.class);
        // MyPageViewModel takes seven arguments in a fixed order. The repository is passed once
        // cast and is wrapped in four use cases (profile, password, update, register), and the API
        // backs two (UserDataManager and the skin-tone guide).
        map.put(MyPageViewModel.class, () -> new MyPageViewModel(new FetchProfileUseCase(repository), new UserDataManager(api),
                (UserRepositoryImpl) repository, new ChangePasswordUseCase(repository), new FetchSkinToneGuideUseCase(api),
                new UpdateProfileUseCase(repository), new RegisterUserUseCase(repository)));
        // the withdrawal screen's: its reasons and the leave request
        map.put(WithdrawalViewModel.class, () -> new WithdrawalViewModel((UserRepositoryImpl) repository, UnservedHomeRepository.INSTANCE,
                new GetSignedInUserUseCase(repository), new FetchUserUseCase(repository), new FetchProfileUseCase(repository),
                new DeactivationReasonUseCase(api)));
    };
}
