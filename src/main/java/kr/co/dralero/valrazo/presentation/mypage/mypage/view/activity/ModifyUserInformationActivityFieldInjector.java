/*
 * Two static setters store a GetUserTokenUseCase and a UserRepositoryImpl, as passed and without
 * null checks, in fields of a ModifyUserInformationActivity.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;

// Sets the injected fields of ModifyUserInformationActivity.
public abstract class ModifyUserInformationActivityFieldInjector {

    public static void injectUserUseCase(
            ModifyUserInformationActivity activity,
            GetUserTokenUseCase userUseCase
    ) {
        // The field is named userUseCase, but it holds a GetUserTokenUseCase.
        activity.userUseCase =  userUseCase;
    }

    public static void injectUserRepository(
            ModifyUserInformationActivity activity,
            UserRepositoryImpl userRepository
    ) {
        activity.userRepository =  userRepository;
    }
}
