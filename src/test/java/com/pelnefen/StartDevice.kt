/*
 * Runs the app under Robolectric as a scriptable device. One test starts the activity, reports the
 * speech engine ready, prints the screen and then plays the steps of the file named by a system
 * property. Each step calls one screen helper and is followed by show. show prints the texts,
 * descriptions and switch states, then only the toasts and speech newer than the counters it
 * keeps. A last step draws the window into a PNG.
 */
package com.pelnefen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The device: starts MainActivity under Robolectric and prints the screen's texts. With
 * -Dpelnefen.script=FILE it plays the script's steps, one a line, printing the screen after each:
 * `tap TEXT[#N]`, `near TEXT[#N]`, `toggle [N]`, `type LABEL=VALUE`, `back`, `pick FILE` (# starts a
 * comment), then the toast the step showed and what was read aloud. It plays the speech engine too:
 * at start it tells the app's TextToSpeech that it is ready. Writes target/screen.png of the last
 * screen where Robolectric's native graphics work. Not part of the test suite (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Robolectric's default width with a phone's height: the games do not fit the 470dp default, and
// wider than 320dp a Compose dialog holding a text field never lets Robolectric go idle.
@Config(qualifiers = "w320dp-h891dp")
class StartDevice {
    /**
     * No Seed runs before this rule, unlike in the tests.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the shadow of the newest TextToSpeech.
     */
    private val speech get() = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    /**
     * Counts of toasts and spoken texts already printed, so show prints only the new ones.
     */
    private var toasts = 0
    private var spoken = 0

    private fun show(title: String) {
        println("== $title\n" + rule.texts(all = true).joinToString("\n") { "  $it" })
        // Prints the latest toast only when the count grew, so two toasts in one step show just
        // the last.
        if (ShadowToast.shownToastCount() > toasts) println("  (toast) ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        // For example, with 2 texts already printed and 3 spoken, only the third is printed.
        speech.spokenTextList.drop(spoken).forEach { println("  (voz) $it") }
        spoken = speech.spokenTextList.size
    }

    /** `TEXT#N`: TEXT and N, or 0 when no `#N` ends it. */
    private fun indexed(arg: String) =
        Regex("(.*)#(\\d+)").matchEntire(arg)?.destructured?.let { (text, n) -> text to n.toInt() } ?: (arg to 0)

    @Test fun start() {
        rule.waitForIdle()
        // Calls the init listener with SUCCESS on the UI thread.
        rule.runOnUiThread { speech.onInitListener.onInit(TextToSpeech.SUCCESS) }
        show("start")
        // A missing or blank property plays no steps; blank lines and lines starting with # are
        // skipped, and each trimmed line splits at its first space into verb and argument.
        System.getProperty("pelnefen.script")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }
            ?.map { it.trim() }?.filter { it.isNotEmpty() && !it.startsWith("#") }?.forEach { step ->
                val (verb, arg) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                // type splits at the first = only, so a value may itself hold =; toggle with no
                // number flips the first switch; an unknown verb stops the run.
                when (verb) {
                    "tap" -> indexed(arg).let { (text, n) -> rule.tap(text, index = n) }
                    "near" -> indexed(arg).let { (text, n) -> rule.near(text, n) }
                    "toggle" -> rule.toggle(arg.toIntOrNull() ?: 0)
                    "type" -> arg.split("=", limit = 2).let { rule.type(it[0], it.getOrElse(1) { "" }) }
                    "back" -> rule.back()
                    "pick" -> rule.pick(File(arg))
                    else -> error("unknown step: $step")
                }
                // Printed after each step, with the step itself as the title.
                show(step)
            }
        // Any failure while drawing or writing prints a note instead of failing the run.
        runCatching {
            val view = rule.activity.window.decorView
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Drawn on the UI thread into a bitmap the size of the window.
            rule.runOnUiThread { view.draw(Canvas(bmp)) }
            // The path is relative to the working directory; if the target folder is missing, the
            // write throws and the note below is printed.
            val file = File("target/screen.png")
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${file.absolutePath}")
        }.onFailure { println("== no screenshot: ${it.message}") }
    }
}
