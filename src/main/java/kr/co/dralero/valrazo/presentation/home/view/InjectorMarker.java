/*
 * An interface with no methods, so implementing it adds no behaviour and no obligations.
 */
package kr.co.dralero.valrazo.presentation.home.view;

public interface InjectorMarker {

}
