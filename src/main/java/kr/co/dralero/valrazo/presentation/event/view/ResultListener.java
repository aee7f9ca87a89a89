/*
 * Single-method callback that delivers one CategoryItem to its implementer.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import model.CategoryItem;

public interface ResultListener {
    void onResult(CategoryItem categoryItem);
}
