/*
 * Supplies fixed lazy list item bodies for the search product recommendation section. These are a
 * section title taken from a string resource with 20dp top padding, and three thick horizontal
 * dividers. Each body is built once as a property and returned by a numbered accessor. lambda1
 * gives the title, and lambda2 to lambda4 give the dividers in order. The three divider bodies
 * draw the same thing.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.TitleStyle
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.dralero.valrazo.R

object SearchProductEntranceComposables {

    /**
     * Arguments are passed by position: text, a boolean flag, the modifier, then the style.
     */
    private val searchProductTitleLambda: @Composable LazyItemScope.() -> Unit = {
        TitleComponent(
            stringResource(R.string.searchproductrecommend_recommendtitle),
            true,
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 20.dp),
            TitleStyle.Section,
        )
    }

    /**
     * Unlike the other bodies this one is public, so callers can read it directly as well as
     * through lambda2.
     */
    val searchProductDividerOneLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(
            thickness = DividerThickness.THICK,
            orientation = DividerOrientation.HORIZONTAL,
        )
    }

    private val searchProductDividerTwoLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(
            thickness = DividerThickness.THICK,
            orientation = DividerOrientation.HORIZONTAL,
        )
    }


    private val searchProductDividerThreeLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(
            thickness = DividerThickness.THICK,
            orientation = DividerOrientation.HORIZONTAL,
        )
    }

    /**
     * Each accessor returns its stored instance, so repeated calls hand back the same lambda.
     */
    fun lambda1(): @Composable LazyItemScope.() -> Unit {
        return searchProductTitleLambda
    }

    fun lambda2(): @Composable LazyItemScope.() -> Unit {
        return searchProductDividerOneLambda
    }

    fun lambda3(): @Composable LazyItemScope.() -> Unit {
        return searchProductDividerTwoLambda
    }

    fun lambda4(): @Composable LazyItemScope.() -> Unit {
        return searchProductDividerThreeLambda
    }
}
