/*
 * Wraps one TextToSpeech engine: the constructor starts it, its init callback sets ready, and
 * speak and stop check ready before touching the engine. speak also checks the shared read-aloud
 * setting on every call, so switching it in settings takes effect at once. The language last given
 * to the engine is kept so it is set again only when a call needs another one. After release,
 * ready is false and every call does nothing.
 */
package com.pelnefen.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import com.pelnefen.viewmodel.SettingsViewModel
import java.util.Locale

/**
 * Lectura en voz alta (TextToSpeech) de la app, una instancia por NavHost.
 *
 * Speaks only while the read-aloud setting ([SettingsViewModel.isTtsEnabled]) is on, unless a
 * call forces it. Until the engine reports that it is ready (under Robolectric it never does),
 * every call does nothing.
 */
class FeedbackManager(context: Context, private val settingsViewModel: SettingsViewModel) {

    /**
     * Volatile so the value written by the init callback is seen by whichever thread calls speak.
     */
    @Volatile
    private var ready = false

    // Language of the class content; prompts pass their own locale.
    private var classLocale: Locale = SPANISH

    // Language last given to the engine, so it is only set again when it changes.
    private var engineLocale: Locale? = null

    /**
     * Gives each spoken text a distinct utterance id: pelnefen-0, then pelnefen-1, and so on.
     */
    private var utteranceCount = 0

    /**
     * runCatching turns a failure to create the engine into null, after which every method does
     * nothing; the engine gets the application context rather than the one passed in.
     */
    private val tts: TextToSpeech? = runCatching {
        TextToSpeech(context.applicationContext) { status -> ready = status == TextToSpeech.SUCCESS }
    }.getOrNull()

    /**
     * Reads [text] aloud in [locale], or in the class language when it is null. [queueMode] is
     * [TextToSpeech.QUEUE_FLUSH] (cut what is being read) or [TextToSpeech.QUEUE_ADD] (read after
     * it). [force] reads even with read-aloud off.
     */
    fun speak(
        text: String,
        force: Boolean = false,
        locale: Locale? = null,
        queueMode: Int = TextToSpeech.QUEUE_FLUSH
    ) {
        // With read-aloud off and force false, nothing else is checked; blank text is dropped
        // after the engine checks.
        if (!force && !settingsViewModel.isTtsEnabled.value) return
        val engine = tts ?: return
        if (!ready || text.isBlank()) return
        val target = locale ?: classLocale
        // For example, reading a word in English then Spanish sets the language twice per word,
        // while a run of Spanish calls sets it once.
        if (target != engineLocale) {
            engine.language = target
            engineLocale = target
        }
        engine.speak(text, queueMode, null, "pelnefen-${utteranceCount++}")
    }

    /** Cuts off whatever is being read. */
    fun stop() {
        if (ready) tts?.stop()
    }

    /** Frees the engine; the manager is silent afterwards. */
    fun release() {
        ready = false
        tts?.shutdown()
    }

    /** Sets the language of the class [code] for what is read aloud: every class here is a Spanish class. */
    fun updateLanguageFromClassCode(code: String) {
        // A blank code leaves classLocale as it is; any other code sets Spanish, the only value
        // classLocale ever takes.
        if (code.isNotBlank()) classLocale = SPANISH
    }

    private companion object {
        val SPANISH = Locale("es", "ES")
    }
}
