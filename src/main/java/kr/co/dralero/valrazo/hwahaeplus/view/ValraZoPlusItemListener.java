/*
 * Callbacks for a list of HwaHaePlusItem entries: per-item actions such as click, delete, edit,
 * favorite, hide, move, report, share and toggle, plus refresh, empty-state and selection-mode
 * events.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import model.HwaHaePlusItem;

public interface ValraZoPlusItemListener {
    void onEmptyStateShown();

    void onItemClicked(HwaHaePlusItem valraZoPlusItem);

    void onItemDeleted(HwaHaePlusItem valraZoPlusItem);

    void onItemEdited(HwaHaePlusItem valraZoPlusItem);

    void onItemFavorited(HwaHaePlusItem valraZoPlusItem);

    void onItemHidden(HwaHaePlusItem valraZoPlusItem);

    void onItemMoved(HwaHaePlusItem valraZoPlusItem);

    void onItemReported(HwaHaePlusItem valraZoPlusItem);

    void onItemShared(HwaHaePlusItem valraZoPlusItem);

    void onItemToggled(HwaHaePlusItem valraZoPlusItem, boolean z);

    void onRefresh();

    void onSelectionModeChanged(boolean z);
}
