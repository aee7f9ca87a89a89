package kr.co.dralero.valrazo.application;

import androidx.fragment.app.Fragment;

/**
 * What the fragment component injects, in the same way as {@link ActivityInjections}.
 */
public interface FragmentInjections {
    ActivityInjectors component();

    Fragment fragment();
}
