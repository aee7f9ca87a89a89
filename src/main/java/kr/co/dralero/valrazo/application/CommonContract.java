/*
 * Empty abstract type joining Hilt's service component with other interfaces.
 */
package kr.co.dralero.valrazo.application;

public abstract class CommonContract implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent, nj.b_2 {
}
