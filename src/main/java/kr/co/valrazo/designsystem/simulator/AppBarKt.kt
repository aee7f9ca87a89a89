package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.AppBarKt
import androidx.compose.material.IconButtonKt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags

/** Top app bar of the simulator whose navigation icon calls [onNavigationIconClick]. */
fun AppBar(onNavigationIconClick: () -> Unit, composer: Composer?, changed: Int) {
    // The composer must be non-null; the !! throws before any drawing.
    val restartComposer = composer!!.startRestartGroup(-1969385926)
    // Compare the click callback only when the caller did not already report its state
    val dirty = if (changed and 0xe == 0) {
        (if (restartComposer.changed(onNavigationIconClick)) 4 else 2) or changed
    } else {
        changed
    }
    // Skips only when the callback is reported unchanged and the force bit is clear (masked bits
    // equal 2) and the composer allows skipping.
    if (dirty and 0xb == 2 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1969385926, dirty, -1, "kr.co.valrazo.designsystem.simulator.AppBar (AppBar.kt:12)")
        }
        val theme = MaterialTheme.a
        val stable = MaterialTheme.b
        val backgroundColor = theme.a(restartComposer, stable).j()
        val contentColor = theme.a(restartComposer, stable).g()
        AppBarKt.b(
            ComposableSingletonsAppBarKt.title,
            null,
            composableLambda(restartComposer, 501329408, true, { iconComposer: Composer?, iconChanged: Int ->
                if (iconChanged and 0xb == 2 && iconComposer!!.skipping) {
                    iconComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            501329408,
                            iconChanged,
                            -1,
                            "kr.co.valrazo.designsystem.simulator.AppBar.<anonymous> (AppBar.kt:20)"
                        )
                    }
                    // Uses the click callback captured on this pass; the icon itself comes from
                    // the shared singleton.
                    IconButtonKt.a(onNavigationIconClick, null, false, null, ComposableSingletonsAppBarKt.toggleIcon, iconComposer, 24576, 14)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }),
            null,
            backgroundColor,
            contentColor,
            0.0f,
            restartComposer,
            390,
            74
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // If a restart scope exists, it calls AppBar again with the caller's flags plus bit 1, which
    // forces a rerun instead of a skip.
    restartComposer.endRestartGroup()?.updateScope { scopeComposer, _ ->
        AppBar(onNavigationIconClick, scopeComposer, updateChangedFlags(changed or 1))
    }
}
