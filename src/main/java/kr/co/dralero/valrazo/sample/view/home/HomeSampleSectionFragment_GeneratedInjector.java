/*
 * Entry point that inject casts the fragment component to.
 */
package kr.co.dralero.valrazo.sample.view.home;

public interface HomeSampleSectionFragment_GeneratedInjector {
    void injectHomeSampleSectionFragment(HomeSampleSectionFragment homeSampleSectionFragment);
}
