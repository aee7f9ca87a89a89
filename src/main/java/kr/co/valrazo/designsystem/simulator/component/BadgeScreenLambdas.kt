package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import dimension.Dimensions
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import app.color.ColorPalette
import typography.TextSpecs
import typography.TextStyles

/**
 * Each value is composable content that captures nothing, so one shared instance serves every
 * call. Each key passed to composableLambdaInstance must stay unique, because it identifies that
 * lambda's group in the composition.
 */
internal object BadgeScreenLambdas {
    val `lambda-1` = ComposableLambdaKt.composableLambdaInstance(-1741350083, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace calls run only while a trace is active, and each traceEventStart is
            // matched by the traceEventEnd below.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1741350083, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-1.<anonymous> (BadgeScreen.kt:48)")
            // A default mask of 13 leaves start, end and bottom at their defaults, so only the top
            // padding of 16 dp applies. The zeros passed for those three are ignored. The Text
            // mask 65532 marks only the text and modifier as supplied.
            TextKt.Text("Rectangle", PaddingKt.padding(Modifier, 0.0f, Dimensions.dp(16), 0.0f, 0.0f, 13, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.rememberTextStyle(TextSpecs.INSTANCE.badge(), ColorPalette.textColor(), composer, 54, 0), composer, 54, 0, 65532)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    val `lambda-2` = ComposableLambdaKt.composableLambdaInstance(1941162747, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1941162747, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-2.<anonymous> (BadgeScreen.kt:75)")
            TextKt.Text("Capsule", PaddingKt.padding(Modifier, 0.0f, Dimensions.dp(16), 0.0f, 0.0f, 13, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.rememberTextStyle(TextSpecs.INSTANCE.badge(), ColorPalette.textColor(), composer, 54, 0), composer, 54, 0, 65532)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    val `lambda-3` = ComposableLambdaKt.composableLambdaInstance(1348590834, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1348590834, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-3.<anonymous> (BadgeScreen.kt:79)")
            // The column holds the label plus three badges, so there are three gaps of 2 dp, or 6
            // dp of spacing in total.
            val arrangement = Arrangement.spacedBy(Dimensions.dp(2))
            // The group, node and loop starts below are closed in reverse order further down.
            // Changing one side without the other unbalances the composer's slot table.
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materialized = LayoutKt.modifierMaterializerOf(modifier)
            // Layout nodes need a compatible applier, so a foreign one fails here before any node
            // is touched.
            if (composer.applier !is Applier<*>) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            // On first composition a new layout node is created; on later passes the existing node
            // is reused in place.
            if (composer.inserting) composer.createNode(factory)
            else composer.useNode()
            val inner = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(inner, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.`set-impl`(inner, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs, so an unchanged hash
            // costs no update.
            if (inner.inserting || !(inner.rememberedValue() == currentCompositeKeyHash)) {
                inner.updateRememberedValue(currentCompositeKeyHash)
                inner.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is materialized after the measure policy and locals are set on the
            // node.
            materialized.invoke(SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // A mask of 65534 supplies only the text, so the null modifier falls back to the
            // default Modifier.
            TextKt.Text("DEEP_RED", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.rememberTextStyle(TextSpecs.INSTANCE.label(), ColorPalette.textColor(), composer, 54, 0), composer, 0, 0, 65534)
            val sizes = listOf(BadgeSize.S, BadgeSize.M, BadgeSize.L)
            // The loop gets its own group so that the badges' slots stay grouped apart from the
            // label's.
            composer.startReplaceableGroup(-1568855404)
            for (size in sizes) {
                // A default mask of 8 leaves the fourth argument at its default, so the null
                // passed there is not used.
                HDSBadge(BadgeShape.CAPSULE, size, BadgeColor.DEEP_RED, null, "badge", composer, 24966, 8)
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // This closes the node opened by startReusableNode.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    val `lambda-4` = ComposableLambdaKt.composableLambdaInstance(829298547, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(829298547, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-4.<anonymous> (BadgeScreen.kt:97)")
            val arrangement = Arrangement.spacedBy(Dimensions.dp(2))
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materialized = LayoutKt.modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory)
            else composer.useNode()
            val inner = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(inner, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.`set-impl`(inner, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (inner.inserting || !(inner.rememberedValue() == currentCompositeKeyHash)) {
                inner.updateRememberedValue(currentCompositeKeyHash)
                inner.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            materialized.invoke(SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)), composer, 0)
            composer.startReplaceableGroup(2058660585)
            TextKt.Text("DEEP_MINT", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.rememberTextStyle(TextSpecs.INSTANCE.label(), ColorPalette.textColor(), composer, 54, 0), composer, 0, 0, 65534)
            // Only one size is listed here, so the loop emits a single badge and the column has
            // one 2 dp gap.
            val sizes = listOf(BadgeSize.S)
            composer.startReplaceableGroup(-607222666)
            for (size in sizes) {
                HDSBadge(BadgeShape.CAPSULE, size, BadgeColor.DEEP_MINT, null, "badge", composer, 24966, 8)
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    val `lambda-5` = ComposableLambdaKt.composableLambdaInstance(2136099050, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(2136099050, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-5.<anonymous> (BadgeScreen.kt:119)")
            TextKt.Text("Circle", PaddingKt.padding(Modifier, 0.0f, Dimensions.dp(16), 0.0f, 0.0f, 13, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.rememberTextStyle(TextSpecs.INSTANCE.badge(), ColorPalette.textColor(), composer, 54, 0), composer, 54, 0, 65532)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    val `lambda-6` = ComposableLambdaKt.composableLambdaInstance(-2131964905, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-2131964905, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-6.<anonymous> (BadgeScreen.kt:137)")
            // There is no modifier here, so this label has no top padding, unlike the other shape
            // headers.
            TextKt.Text("Dot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.rememberTextStyle(TextSpecs.INSTANCE.badge(), ColorPalette.textColor(), composer, 54, 0), composer, 6, 0, 65534)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    val `lambda-7` = ComposableLambdaKt.composableLambdaInstance(-144150130, false) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-144150130, changed, -1, "kr.co.valrazo.designsystem.simulator.component.ComposableSingletons\$BadgeScreenKt.lambda-7.<anonymous> (BadgeScreen.kt:140)")
            // A default mask of 16 leaves the fifth argument at its default, while the modifier is
            // passed explicitly.
            HDSBadge(BadgeShape.DOT, BadgeSize.XS, BadgeColor.DEEP_RED, Modifier, null, composer, 3510, 16)
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }
}
