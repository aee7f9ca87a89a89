package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.presentation.home.view.LaunchActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import stubs.server.StubServer
import stubs.server.Store
import java.io.File

/** Starts the app as Android would: the launcher activity, then each activity it starts, until one stays. */
object AppStart {
    private var server: StubServer? = null

    /** Starts the backend stand-in once and points the app's server domains at it. */
    fun startServer(): StubServer = server ?: StubServer.start(0).also {
        server = it
        System.setProperty(ActivityInjectors.SERVER_PROPERTY, "http://127.0.0.1:${it.port()}")
    }

    /** The stand-in's in-memory store, to read what a request left there. */
    fun store(): Store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(startServer()) as Store

    /** Launches LaunchActivity, or the activity named [activity], (with [link] as its data, if given) and follows the screens it opens. */
    fun launch(link: String? = null, timeoutMs: Long = WAIT_MS, activity: String? = null): Activity {
        // frames run only as the clock moves (idle()), so a screen's endless animation doesn't hold the looper
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS))
        resumeComposeFrames()
        @Suppress("UNCHECKED_CAST")
        val first = if (activity.isNullOrBlank()) LaunchActivity::class.java else Class.forName(activity) as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), first).setAction(Intent.ACTION_MAIN)
        if (!link.isNullOrBlank()) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
        var controller: ActivityController<out Activity> = Robolectric.buildActivity(first, intent).setup()
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                controller = Robolectric.buildActivity(type, next).setup()
                continue
            }
            if (!controller.get().isFinishing) {
                idle(); idle()
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) break
            }
        }
        idle()
        return controller.get()
    }

    /** Launches [link] as [launch] does and gives back the [type] screen created on the way (null if none was). */
    fun <T : Activity> launchFor(type: Class<T>, link: String): T? {
        var created: T? = null
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { if (type.isInstance(activity)) created = type.cast(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        val app = RuntimeEnvironment.getApplication()
        app.registerActivityLifecycleCallbacks(callbacks)
        try { launch(link) } finally { app.unregisterActivityLifecycleCallbacks(callbacks) }
        return created
    }

    private const val FRAME_MS = 16L

    /** How long a start follows the screens it opens, and a wait for a text goes on past its 30 rounds: a slow machine answers late. */
    private const val WAIT_MS = 20_000L

    /**
     * Compose's main-thread dispatcher (a static, made once per run) asks its Choreographer for a frame and asks no
     * more until that frame comes; Robolectric drops the frames still asked for when a test ends, so the dispatcher
     * would wait for ever in the next test (nothing recomposes). Its frame is run here, and it asks anew.
     */
    private fun resumeComposeFrames() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] ?: return
        val frame = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        (frame as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** Lets the main looper run a few frames' time, and other threads a moment to answer. */
    fun idle() {
        repeat(5) { ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS); Thread.sleep(40) }
    }

    /** The screen's texts once [text] is among them (or after 30 rounds of [idle] and 20 s, whichever ends later: a slow machine answers later). */
    fun textsOnceShown(screen: Activity, text: String): List<String> = textsOnce(screen, text) {}

    /** [textsOnceShown] for Compose screens that are not laid out again by themselves here: their views are measured each round. */
    fun textsOnceLaidOut(screen: Activity, text: String): List<String> = textsOnce(screen, text) { layOut(screen.window.decorView) }

    private fun textsOnce(screen: Activity, text: String, round: () -> Unit): List<String> {
        val deadline = System.currentTimeMillis() + WAIT_MS
        var texts = screenTexts(screen)
        var rounds = 0
        while (text !in texts && (rounds++ < 30 || System.currentTimeMillis() < deadline)) { idle(); round(); texts = screenTexts(screen) }
        return texts
    }

    /** Measures and lays out the Compose views in [view]. */
    fun layOut(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    /** Every semantics node of the Compose views in [screen], laid out first, in tree order. */
    fun semanticNodes(screen: Activity): List<SemanticsNode> {
        layOut(screen.window.decorView)
        return mutableListOf<SemanticsNode>().also { collect(screen.window.decorView, it) }
    }

    private fun collect(view: View, out: MutableList<SemanticsNode>) {
        if (view is RootForTest) out += allNodes(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    /** Types [text] into the screen's [index]-th Compose text field, as the keyboard would. */
    fun typeText(screen: Activity, index: Int, text: String) {
        semanticNodes(screen).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** The texts the screen shows: view texts and the Compose semantics texts, in layout order. */
    fun screenTexts(activity: Activity): List<String> = mutableListOf<String>().also { dump(activity.window.decorView, it) }

    private fun dump(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is RootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), out)
    }

    private fun walk(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { walk(it, out) }
    }

    /** Taps the first clickable Compose node under [view] that shows a text [matches] takes (a description as "[description]"), itself or in a node under it; false if none does. */
    fun tapText(view: View, matches: (String) -> Boolean): Boolean {
        if (view is RootForTest && tapNode(view.semanticsOwner.unmergedRootSemanticsNode, matches)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (tapText(view.getChildAt(i), matches)) return true
        return false
    }

    fun tapText(view: View, text: String): Boolean = tapText(view) { it == text }

    /** The first TextView in [root] (a View tree, not Compose) that shows [label]. */
    fun textView(root: View, label: String): TextView? = when {
        root is TextView && root.text.toString() == label -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), label) }
        else -> null
    }

    private fun tapNode(node: SemanticsNode, matches: (String) -> Boolean): Boolean {
        if (node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)?.action?.takeIf { showsText(node, matches) }?.invoke() != null) return true
        return node.children.any { tapNode(it, matches) }
    }

    private fun showsText(node: SemanticsNode, matches: (String) -> Boolean): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text) } == true ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches("[$it]") } == true || node.children.any { showsText(it, matches) }

    /** Clicks the first Compose node of [root] whose text or description is [label]. */
    fun tapDeepest(root: View, label: String): Boolean {
        if (root is RootForTest && tapDeepestNode(root.semanticsOwner.unmergedRootSemanticsNode, label)) return true
        return root is ViewGroup && (0 until root.childCount).any { tapDeepest(root.getChildAt(it), label) }
    }

    /** The deepest clickable node holding [label] (its own or a child's text or description) is clicked. */
    private fun tapDeepestNode(node: SemanticsNode, label: String): Boolean {
        if (!hasLabel(node, label)) return false
        if (node.children.any { tapDeepestNode(it, label) }) return true
        return node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /** The screen's texts once its Compose roots have measured and laid out what changed (frames don't lay them out here). */
    fun laidOutTexts(screen: Activity): List<String> {
        layOut(screen.window.decorView)
        return screenTexts(screen)
    }

    private fun hasLabel(node: SemanticsNode, label: String): Boolean =
        label in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } ||
            label in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() ||
            node.children.any { hasLabel(it, label) }

    /** The root views of all windows, the activity's first (a bottom sheet or dialog has its own). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    }

    /** The texts [view] and the views in it show, read as [screenTexts] reads them. */
    fun viewTexts(view: View): List<String> = mutableListOf<String>().also { dump(view, it) }

    /** The app's string [id], formatted with [args]. */
    fun text(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

    /** Writes a PNG of the activity's window. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absoluteFile
    }
}
