package kr.co.dralero.valrazo.presentation.dealevent.view;

public interface ShoppingTabDealEventFragmentInjector {
    /**
     * The object from generatedComponent() is cast to this type, so it must implement it or the cast fails.
     */
    void inject(ShoppingTabDealEventFragment eFragment);
}
