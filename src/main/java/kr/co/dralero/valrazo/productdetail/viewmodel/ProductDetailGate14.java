/*
 * Gate with an unconditional isOpen() that always reports true.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel;

public abstract class ProductDetailGate14 {
    public static boolean isOpen() {
        return true;
    }
}
