/*
 * Single-method callback that hands a RegisterType result to its implementer.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

import register.RegisterType;

public interface SignUpResultInjector {
    void handleResult(RegisterType result);
}
