/*
 * One static setter that stores the given FormValidator in an EmailSignUpFragment's
 * createLoginEmailIntent field, replacing any earlier value.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

import app.intent.FormValidator;

/**
 * Sets the injected members of an EmailSignUpFragment.
 */
public abstract class EmailSignUpFragmentInjections {

    public static void injectFormValidator(EmailSignUpFragment instance,
            FormValidator formValidator) {
        instance.createLoginEmailIntent = formValidator;
    }
}
