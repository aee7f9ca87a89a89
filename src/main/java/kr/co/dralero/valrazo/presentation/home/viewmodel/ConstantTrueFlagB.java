/*
 * Flag holder whose isEnabled method always returns true, taking no input.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

public abstract class ConstantTrueFlagB {
    public static boolean isEnabled() {
        boolean test = true;
        return test;
    }
}
