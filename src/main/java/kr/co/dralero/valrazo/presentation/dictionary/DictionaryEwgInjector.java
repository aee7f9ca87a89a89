package kr.co.dralero.valrazo.presentation.dictionary;

/**
 * The base activity casts the component to this type and calls inject once.
 */
public interface DictionaryEwgInjector {
   void inject(DICContentEWGActivity activity);
}
