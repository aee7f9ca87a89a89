package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.ScrapValraZoPlusFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.ScrapValraZoPlusFragmentInjector;

/**
 * My scraps' ValraZo+ tab: ScrapActivity's second tab. Its view models (ValraZoPlusViewModel,
 * BeautyOnReadViewModel) are bound by ValraZoPlusInjections / MyNewsInjections.
 */
public final class ScrapValraZoPlusInjections {
    private ScrapValraZoPlusInjections() {
    }

    public interface ScrapValraZoPlusFragments extends FragmentInjections, ScrapValraZoPlusFragmentInjector {
        @Override
        default void injectScrapValraZoPlusFragment(ScrapValraZoPlusFragment fragment) {
            fragment.setCreateValraZoPlusContentIntent(ValraZoPlusInjections.contentIntent());
        }
    }
}
