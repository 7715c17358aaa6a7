/*
 * Drives the flashcard screens through the texts a user sees, on a store that the Seed rule
 * empties and fills before the activity starts. Each test logs in through the UI and acts through
 * the tap, type, pick and back helpers. It then checks the latest toast, the screen texts and the
 * documents read back through all. The teacher tests add, edit, delete and hide cards. The student
 * test checks that a hidden lesson stays out of the list, and that a card flips and the deck
 * advances.
 */
package com.pelnefen

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlashcardsTest {
    /**
     * Not a rule by itself: the chain below wraps it, so the seed is written before the activity
     * starts.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    // Teacher ana owns class C1, where leo studies; lesson Animales is shown, Casa hidden.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("user", "p1", "nombre" to "ana", "contraseña" to "ana12345", "rol" to "profesor", "isApproved" to true)
        put("user", "u1", "nombre" to "leo", "rol" to "alumno", "classCode" to "C1")
        put("codigos", "c1", "codigo" to "C1", "owner" to "ana")
        put("flashcard", "f1", "classcode" to "C1", "lessonId" to "Animales", "native" to "perro", "flashcard" to "dog", "imageUrl" to "", "isVisible" to true)
        put("flashcard", "f2", "classcode" to "C1", "lessonId" to "Animales", "native" to "gato", "flashcard" to "cat", "imageUrl" to "", "isVisible" to true)
        // The only hidden card: the student must not see its lesson, while the teacher's list
        // still counts it as 1 flashcards.
        put("flashcard", "f3", "classcode" to "C1", "lessonId" to "Casa", "native" to "mesa", "flashcard" to "table", "imageUrl" to "", "isVisible" to false)
    }).around(rule)

    /**
     * A getter, so each read goes through getInstance, the same default instance that Seed cleared
     * and filled.
     */
    private val store get() = FirebaseFirestore.getInstance()
    /**
     * Only the newest toast; a check after a step that shows no toast would read an older one.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * single throws unless exactly one card has this front text, so a deleted or duplicated card
     * fails here.
     */
    private fun card(native: String) = store.all("flashcard").single { it.getString("native") == native }

    /**
     * Logs in with the seeded teacher's name and password, then opens the home button named
     * [button].
     */
    private fun teacherOpens(button: String) {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "ana")
        rule.type("Contraseña", "ana12345")
        rule.tap("Entrar")
        rule.tap(button)
    }

    @Test fun teacherAddsCardsWithImageUrlAndWithPickedFile() {
        teacherOpens("Agregar tarjeta de flash")
        rule.type("Anverso (palabra)", "sol")
        rule.type("Reverso (respuesta)", "sun")
        rule.type("Lección", "Cielo")
        rule.type("URL de la imagen", "https://example.com/sol.png")
        rule.tap("Visible para los alumnos")
        rule.tap("GUARDAR")
        assertEquals("Flashcard guardada correctamente", toast)

        // Lesson and visibility stay for the next card; its image comes from the device.
        val photo = File(rule.activity.cacheDir, "luna.png").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        rule.type("Anverso (palabra)", "luna")
        rule.type("Reverso (respuesta)", "moon")
        rule.type("Lección", "Noche")
        rule.tap("Elegir imagen del dispositivo")
        // Answers the picker opened by the previous tap with the cached file; the checks below
        // find the bytes copied under the app's files.
        rule.pick(photo)
        rule.tap("GUARDAR")
        assertEquals("Flashcard guardada correctamente", toast)

        val sol = card("sol")
        assertEquals(listOf("C1", "Cielo", "sun", "https://example.com/sol.png", true),
            listOf(sol.getString("classcode"), sol.getString("lessonId"), sol.getString("flashcard"), sol.getString("imageUrl"), sol.getBoolean("isVisible")))
        val luna = card("luna")
        // The stored imageUrl is a file URI, and its path is the copy the app made.
        val stored = File(Uri.parse(luna.getString("imageUrl")).path!!)
        assertEquals(listOf("Noche", true), listOf(luna.getString("lessonId"), luna.getBoolean("isVisible")))
        // The copy lives under filesDir/storage/images, not the cache, and holds the same three
        // bytes written above.
        assertTrue(stored.path.startsWith(File(rule.activity.filesDir, "storage/images").path))
        assertArrayEquals(photo.readBytes(), stored.readBytes())
    }

    @Test fun teacherEditsDeletesAndHidesInLessonFolders() {
        teacherOpens("Ver tarjetas de vocabulario")
        // One folder per lesson with its count: Animales holds 2 and the hidden Casa still shows 1
        // to the teacher.
        assertTrue(rule.texts().containsAll(listOf("Animales", "2 flashcards", "Casa", "1 flashcards")))
        rule.tap("Animales")
        rule.tap("Editar") // perro
        rule.type("Reverso (respuesta)", "puppy")
        rule.tap("GUARDAR")
        assertEquals("Actualizado correctamente", toast)
        rule.tap("VOLVER")

        rule.tap("Animales")
        rule.tap("Eliminar", index = 1) // gato
        rule.back()
        rule.tap("Visibilidad") // Animales
        // Lets the visibility write finish before the store is read.
        rule.waitForIdle()
        // The edited back survived, and the visibility switch reached the card itself.
        assertEquals(listOf("puppy", false), listOf(card("perro").getString("flashcard"), card("perro").getBoolean("isVisible")))
        assertTrue(store.all("flashcard").none { it.getString("native") == "gato" })
        // After the delete, Animales counts 1.
        assertTrue(rule.texts().containsAll(listOf("Animales", "1 flashcards", "Casa")))
    }

    @Config(qualifiers = "w411dp-h891dp") // a phone: on the 470dp default the deck's buttons lie below the screen
    @Test fun studentSeesOnlyTheVisibleLessonAndFlipsThroughIt() {
        rule.tap("Iniciar sesión")
        rule.type("Nombre", "leo")
        rule.type("Código de clase", "C1")
        rule.tap("Entrar")
        rule.tap("Flashcards")
        assertTrue(rule.texts().contains("Animales"))
        assertFalse(rule.texts().contains("Casa"))

        rule.tap("Animales")
        // 1 / 2: the deck holds only the two visible Animales cards and shows the front first.
        assertTrue(rule.texts().containsAll(listOf("1 / 2", "perro", "Toca para ver la respuesta")))
        rule.onAllNodes(hasText("perro") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick) // the card (its centre is the read-aloud button)
        assertTrue(rule.texts().containsAll(listOf("dog", "Toca para ver el anverso")))
        // After Siguiente the counter reads 2 / 2 and the new card shows its front again,
        // unflipped.
        rule.tap("Siguiente")
        assertTrue(rule.texts().containsAll(listOf("2 / 2", "gato", "Toca para ver la respuesta")))
    }

    @Test fun formRefusesAnEmptyTextAndKeepsTheUrlWhenThePickerIsClosed() {
        teacherOpens("Agregar tarjeta de flash")
        rule.type("Anverso (palabra)", "sol")
        rule.type("URL de la imagen", "https://example.com/sol.png")
        rule.tap("GUARDAR")
        assertEquals("Rellena los textos", toast)
        // No card is written: only the seed's three remain.
        assertEquals(3, store.all("flashcard").size)

        rule.tap("Elegir imagen del dispositivo")
        val shadow = Shadows.shadowOf(rule.activity)
        val request = shadow.nextStartedActivityForResult
        // Closes the picker with RESULT_CANCELED and no data, as backing out of the gallery does.
        rule.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null) }
        // texts returns field contents in brackets; both fields still hold what was typed.
        assertTrue(rule.texts().containsAll(listOf("[sol]", "[https://example.com/sol.png]")))
    }
}
