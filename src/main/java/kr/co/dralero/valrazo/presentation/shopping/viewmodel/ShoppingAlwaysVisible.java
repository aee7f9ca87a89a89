/*
 * Static flag check with no state: isEnabled() returns true every time.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel;

public abstract class ShoppingAlwaysVisible {
    public static boolean isEnabled() {
        return true;
    }
}
