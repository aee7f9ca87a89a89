/*
 * DictionaryCosmedicalBaseActivity casts its generated component to this type and calls inject.
 */
package kr.co.dralero.valrazo.presentation.dictionary;

public interface DictionaryCosmedicalInjector {
   void inject(DICContentCosmedicalActivity activity);
}
