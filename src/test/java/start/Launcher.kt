package start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The program's start: the app under Robolectric, its host. Arguments: an optional deep link
 * (`valrazo://HOST?...`), `--user=EMAIL:PASSWORD` to start signed in as that user of the stand-in's data, and
 * `--activity=CLASS` to open that activity by name instead of the launcher.
 * Prints what the screen shows, once idled and laid out until its texts stop changing (at most 30 rounds), and
 * writes a PNG of it (screenshots/start.png, or -Dscreenshot=FILE).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val user = System.getProperty("start.user", "")
        if (user.isNotBlank()) SignIn.asUser(user.substringBefore(':'), user.substringAfter(':'))
        val activity = AppStart.launch(System.getProperty("start.link", ""), activity = System.getProperty("start.activity", ""))
        var texts = AppStart.screenTexts(activity)
        for (round in 1..30) { val last = texts; AppStart.idle(); texts = AppStart.laidOutTexts(activity); if (texts == last) break }
        println("screen: ${activity.javaClass.name}")
        texts.forEach { println("  $it") }
        val png = AppStart.screenshot(activity, File(System.getProperty("screenshot", "screenshots/start.png")))
        println("screenshot: $png")
    }
}

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        args.filter { it.isNotBlank() }.forEach {
            when {
                it.startsWith("--user=") -> System.setProperty("start.user", it.removePrefix("--user="))
                it.startsWith("--activity=") -> System.setProperty("start.activity", it.removePrefix("--activity="))
                else -> System.setProperty("start.link", it)
            }
        }
        AppStart.startServer()
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
