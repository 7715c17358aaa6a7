package com.pelnefen

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The device: starts MainActivity under Robolectric and prints the screen's texts. With
 * -Dpelnefen.script=FILE it plays the script's steps, one a line, printing the screen after each:
 * `tap TEXT`, `type LABEL=VALUE`, `back`, `pick FILE` (# starts a comment). Writes target/screen.png
 * of the last screen where Robolectric's native graphics work. Not part of the test suite (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the games do not fit the 470dp default
class StartDevice {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun show(title: String) = println("== $title\n" + rule.texts().joinToString("\n") { "  $it" })

    @Test fun start() {
        show("start")
        System.getProperty("pelnefen.script")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }
            ?.map { it.trim() }?.filter { it.isNotEmpty() && !it.startsWith("#") }?.forEach { step ->
                val (verb, arg) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> rule.tap(arg)
                    "type" -> arg.split("=", limit = 2).let { rule.type(it[0], it.getOrElse(1) { "" }) }
                    "back" -> rule.back()
                    "pick" -> rule.pick(File(arg))
                    else -> error("unknown step: $step")
                }
                show(step)
            }
        runCatching {
            val view = rule.activity.window.decorView
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            rule.runOnUiThread { view.draw(Canvas(bmp)) }
            val file = File("target/screen.png")
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${file.absolutePath}")
        }.onFailure { println("== no screenshot: ${it.message}") }
    }
}
