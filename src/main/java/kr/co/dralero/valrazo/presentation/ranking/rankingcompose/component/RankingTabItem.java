/*
 * Describes a ranking tab by id, name, icon style, selection flag and an untyped child list.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component;

import java.util.List;

import icon.IconPainterSource;

public interface RankingTabItem {
    List getChildren();

    int getId();

    String getName();

    IconPainterSource getStyle();

    boolean isSelected();
}
