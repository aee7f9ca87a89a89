/*
 * Static switch: isEnabled() has no condition and always returns true.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel;

public abstract class MyPageFlagOne {
    public static boolean isEnabled() {
        return true;
    }
}
