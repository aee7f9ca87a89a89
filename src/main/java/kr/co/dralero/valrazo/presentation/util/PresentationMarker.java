/*
 * Empty interface declaring no methods, so implementing it adds no behavior.
 */
package kr.co.dralero.valrazo.presentation.util;

public interface PresentationMarker {
}
