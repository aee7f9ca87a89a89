/*
 * Abstract class with no members beyond a public no-argument constructor.
 */
package kr.co.dralero.valrazo.presentation.util;

public abstract class PresentationHelpers {
   public PresentationHelpers() {
   }
}
