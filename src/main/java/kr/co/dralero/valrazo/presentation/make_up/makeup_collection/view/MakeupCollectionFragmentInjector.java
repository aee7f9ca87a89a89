package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view;

/**
 * Hilt_MakeupCollectionFragment.inject casts the object returned by generatedComponent() to this interface.
 */
public interface MakeupCollectionFragmentInjector {
    void injectMakeupCollectionFragment(MakeupCollectionFragment makeupCollectionFragment);
}
