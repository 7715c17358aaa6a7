/*
 * Tests vocabulary cards for class ESP1: the teacher adds, filters, edits and deletes words, an
 * edit that blanks a field is refused, and a student sees the words grouped by topic. Checks on
 * stored words go through words(), which keeps only ESP1 documents, so the seeded ESP2 word never
 * counts. That word must never reach the screen either. onWord picks an icon by the word next to
 * it, so each action lands on that word's row.
 */
package com.pelnefen

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// A phone-sized screen, so the lists show all their words at once.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VocabularyTest {
    /**
     * Runs only inside chain, so the seed exists when the activity starts.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    // ana teaches ESP1; luis is a student; one word of another class must never show.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("user", "p1", "nombre" to "ana", "contraseña" to "ana12345", "rol" to "profesor", "isApproved" to true)
        put("user", "s1", "nombre" to "luis", "contraseña" to "luis1234", "rol" to "alumno")
        put("codigos", "c1", "codigo" to "ESP1", "owner" to "ana")
        put("codigos", "c2", "codigo" to "ESP2", "owner" to "otra")
        // This word belongs to ESP2, which another teacher owns; the student test checks that blue
        // is never shown.
        put("vocabulario", "v0", "classcode" to "ESP2", "ingles" to "blue", "espanol" to "azul", "tema" to "Colores")
    }).around(rule)

    private val store get() = FirebaseFirestore.getInstance()
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * Returns word triples (ingles, espanol, tema) of ESP1, in the order the store keeps them.
     */
    private fun words() = store.all("vocabulario").filter { it.getString("classcode") == "ESP1" }
        .map { listOf(it.getString("ingles"), it.getString("espanol"), it.getString("tema")) }

    private fun teacherMenu() {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "ana")
        rule.type("Contraseña", "ana12345")
        rule.tap("Entrar")
    }

    /**
     * Fills the three card fields and saves; the add or edit form must already be open.
     */
    private fun fill(ingles: String, espanol: String, tema: String) {
        rule.type("Palabra en inglés", ingles)
        rule.type("Palabra en español", espanol)
        rule.type("Tema", tema)
        rule.tap("GUARDAR")
    }

    private fun onWord(action: String, word: String) {
        // Matches the icon whose sibling shows the word, so a row is chosen by its word, not by
        // its position.
        rule.onNode(hasContentDescription(action) and hasAnySibling(hasText(word))).performClick()
        // Lets the click's recomposition finish before the caller reads the screen.
        rule.waitForIdle()
    }

    @Test fun teacherAddsFiltersEditsAndDeletesWords() {
        teacherMenu()
        rule.tap("Agregar tarjeta de vocabulario")
        rule.tap("GUARDAR")
        assertEquals("Todos los campos son obligatorios", toast)
        fill("cat", "gato", "Animales")
        assertEquals("Vocabulario guardado correctamente", toast)
        fill("dog", "perro", "Animales")
        fill("red", "rojo", "Colores")
        // The words are saved in the order they were added, all under ESP1.
        assertEquals(listOf(listOf("cat", "gato", "Animales"), listOf("dog", "perro", "Animales"), listOf("red", "rojo", "Colores")), words())

        rule.tap("VOLVER")
        rule.tap("Ver ejercicios de vocabulario")
        assertTrue(rule.texts().containsAll(listOf("Todos", "Animales", "Colores", "cat", "dog", "red")))
        rule.tap("Colores")
        rule.texts().let { assertTrue("red" in it && "cat" !in it && "dog" !in it) }
        rule.tap("Todos")

        onWord("Editar", "dog")
        assertTrue(rule.texts().containsAll(listOf("Editar Vocabulario", "[dog]", "[perro]", "[Animales]")))
        // Only the Spanish word changes; the English word and the topic keep their prefilled
        // values.
        rule.type("Palabra en español", "perrito")
        rule.tap("GUARDAR")
        assertEquals("Vocabulario actualizado correctamente", toast)
        rule.tap("VOLVER")
        assertTrue("perrito" in rule.texts())

        onWord("Eliminar", "cat")
        assertFalse("cat" in rule.texts())
        // The cat document is gone, and the edited word keeps its place.
        assertEquals(listOf(listOf("dog", "perrito", "Animales"), listOf("red", "rojo", "Colores")), words())
    }

    @Test fun anEditThatEmptiesAFieldIsRefused() {
        // Written straight to the store before login; the list reads it when it opens.
        store.put("vocabulario", "v1", "classcode" to "ESP1", "ingles" to "dog", "espanol" to "perro", "tema" to "Animales")
        teacherMenu()
        rule.tap("Ver ejercicios de vocabulario")
        onWord("Editar", "dog")
        // A lone space counts as empty, so the edit is refused and the document stays as it was.
        rule.type("Tema", " ")
        rule.tap("GUARDAR")
        assertEquals("Todos los campos son obligatorios", toast)
        assertEquals(listOf(listOf("dog", "perro", "Animales")), words())
    }

    @Test fun studentSeesTheClassWordsByTopic() {
        store.put("vocabulario", "v1", "classcode" to "ESP1", "ingles" to "dog", "espanol" to "perro", "tema" to "Animales")
        store.put("vocabulario", "v2", "classcode" to "ESP1", "ingles" to "red", "espanol" to "rojo", "tema" to "Colores")
        // luis has no classCode in the seed; entering ESP1 at login still reaches his home.
        rule.tap("Iniciar sesión")
        rule.type("Nombre", "luis")
        rule.type("Código de clase", "ESP1")
        rule.tap("Entrar")
        rule.tap("Vocabulario")
        val shown = rule.texts()
        assertTrue(shown.containsAll(listOf("VOCABULARIO", "Tema: Animales", "dog", "perro", "Tema: Colores", "red", "rojo")))
        // Each topic heading comes before its words.
        assertTrue(shown.indexOf("Tema: Animales") < shown.indexOf("dog") && shown.indexOf("Tema: Colores") < shown.indexOf("red"))
        assertFalse("blue" in shown)
        rule.back()
        assertTrue("Hola, luis" in rule.texts())
    }
}
