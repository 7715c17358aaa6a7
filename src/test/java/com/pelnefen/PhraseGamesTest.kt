/*
 * Tests the two phrase games a student plays and the teacher's forms and lists for their phrases,
 * against one seeded class, teacher and student. The student tests play both visible phrases of L1
 * and buy hints with coins. They then check, through assertSaved, the points for C1, the remaining
 * coins and the single game_history record. The teacher tests save, edit, hide and show phrases,
 * and one deletes the phrases under an open edit form so the update fails. tapBareIcon reaches
 * icon buttons that carry no text or description, chosen by their position on screen.
 */
package com.pelnefen

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// A phone-sized screen: on the default small one the game's options spill out of their area.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PhraseGamesTest {
    /**
     * Held by the chain, so the seed is written before the activity starts.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    // Class C1 of teacher "profe", student "ana" with 15 coins, two visible phrases of each kind in
    // lesson L1 (the right option is always "A - bien", the typed answer "hola") and a hidden lesson L2.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("codigos", "c1", "codigo" to "C1", "owner" to "profe")
        put("user", "p1", "nombre" to "profe", "contraseña" to "clave1234", "rol" to "profesor", "isApproved" to true)
        // 15 coins pay for one 10-coin hint and leave too few for a second; the empty map has no
        // C1 points yet.
        put("user", "u1", "nombre" to "ana", "rol" to "alumno", "monedas" to 15, "puntosPorClase" to emptyMap<String, Long>())
        // Ids 1 and 2 share the visible lesson L1 and id 3 sits in the hidden L2, so each L1 game
        // has two questions.
        for ((id, lesson) in listOf("1" to "L1", "2" to "L1", "3" to "L2")) {
            put("frases", "f$id", "classcode" to "C1", "lessonId" to lesson, "frase" to "Frase $id [x]", "option1" to "bien",
                "option2" to "mal", "option3" to "otra", "option4" to "nada", "correctAnswer" to "1", "isVisible" to (lesson == "L1"))
            put("frases_completar", "c$id", "classcode" to "C1", "lessonId" to lesson, "question" to "Hueco $id",
                "correctAnswer" to "hola", "isVisible" to (lesson == "L1"))
        }
    }).around(rule)

    private val store get() = FirebaseFirestore.getInstance()
    /**
     * Finds a document by id among all stored in the collection; single fails when it is gone.
     */
    private fun doc(collection: String, id: String) = store.all(collection).single { it.id == id }
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Taps the [index]th clickable element that shows neither text nor a description (bare icons). */
    private fun tapBareIcon(index: Int = 0) {
        // hasText with an empty substring matches every node that has any text, so its negation
        // keeps nodes with none; the same holds for descriptions.
        rule.onAllNodes(hasClickAction() and !hasText("", substring = true) and !hasContentDescription("", substring = true))[index]
            .performClick()
        // press is private to the screen helpers, so this helper waits for the app itself.
        rule.waitForIdle()
    }

    /**
     * Logs in as the seeded student, who uses a name and class code and no password, then opens
     * one phrase game.
     */
    private fun studentOpensPhrases(game: String) {
        rule.tap("Iniciar sesión")
        rule.type("Nombre", "ana")
        rule.type("Código de clase", "C1")
        rule.tap("Entrar")
        rule.tap("Frases")
        rule.tap(game)
    }

    private fun teacherOpens(button: String) {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "profe")
        rule.type("Contraseña", "clave1234")
        rule.tap("Entrar")
        rule.tap(button)
    }

    /** Points in C1, coins and the one history record of ana after a game. */
    private fun assertSaved(points: Long, coins: Long, gameType: String, score: Long) {
        val ana = doc("user", "u1")
        // Points sit in a map keyed by class code.
        assertEquals(points, (ana.get("puntosPorClase") as Map<*, *>)["C1"])
        assertEquals(coins, ana.getLong("monedas"))
        // single requires exactly one record, so a game that saved twice fails here.
        val record = store.all("game_history").single()
        // maxScore is 2 in both games: the two visible phrases of L1.
        assertEquals(listOf("u1", gameType, score, 2L),
            listOf(record.getString("studentId"), record.getString("gameType"), record.getLong("score"), record.getLong("maxScore")))
    }

    @Test fun studentPlaysOptionsWithAHintAndGetsTheSummaryPointsCoinsAndHistory() {
        studentOpensPhrases("Frases con opciones")
        // Only L1 is visible, so its game starts at once.
        assertTrue(rule.texts().containsAll(listOf("1/2", "Completa la frase:", "15")))
        tapBareIcon() // the hint
        assertEquals("¡Pista activada!", toast())
        rule.tap("A - bien")
        rule.tap("siguiente")
        // The second hint is refused: 15 - 10 leaves 5 coins.
        tapBareIcon()
        assertEquals("No tienes suficientes monedas", toast())
        rule.tap("B - mal")
        rule.tap("finalizar")
        rule.tap("Sí, Finalizar")
        assertTrue(rule.texts().contains("Puntuación: 1 / 2"))
        // One hit with a hint: 1 point and 1 coin, after paying 10.
        assertSaved(points = 1, coins = 6, gameType = "Frases Opciones", score = 1)
    }

    @Test fun studentTypesTheMissingWordsWithAHintAndGetsTheSummaryPointsCoinsAndHistory() {
        studentOpensPhrases("Escribir la palabra que falta")
        // 1 de 2 is the counter, 15 the coins and [] the empty answer field.
        assertTrue(rule.texts().containsAll(listOf("1 de 2", "15", "[]")))
        rule.tap("Pedir Pista")
        // The hint writes the first letter and charges 10 coins; with 5 left no second hint is sold.
        assertTrue(rule.texts().containsAll(listOf("5", "[h]")))
        // The stored answer is hola: this capitalised Hola counts as the one hit and adiós as the
        // miss, giving 1 / 2 below.
        rule.type("Escribe la palabra que falta", "Hola")
        rule.tap("siguiente")
        rule.tap("Pedir Pista")
        // The refused hint leaves the coins at 5 and the new field empty.
        assertTrue(rule.texts().containsAll(listOf("5", "[]")))
        rule.type("Escribe la palabra que falta", "adiós")
        rule.tap("finalizar")
        rule.tap("Ver Resultado")
        assertTrue(rule.texts().containsAll(listOf("Puntuación: 1 / 2", "Tu respuesta: Hola", "Tu respuesta: adiós")))
        // Coins 15 - 10 + 1 = 6, the same as in the options game.
        assertSaved(points = 1, coins = 6, gameType = "Frases Completar", score = 1)
    }

    @Test fun teacherAddsEditsHidesAndShowsOptionPhrases() {
        teacherOpens("Agregar ejercicio de completar frase")
        // A form with every field empty is refused with a toast.
        rule.tap("GUARDAR")
        assertEquals("Rellena los campos obligatorios", toast())
        rule.type("Lección", "L9")
        rule.type("Frase (lo que falta entre [ ])", "Yo [soy]")
        listOf("soy", "eres", "es", "son").forEachIndexed { i, o -> rule.type("Opción ${i + 1}", o) }
        // Option 1, soy, is the right one.
        rule.type("Respuesta correcta (1-4)", "1")
        // The form's only switch, turned on; the later isVisible true check depends on it.
        rule.toggle()
        rule.tap("GUARDAR")
        assertEquals("Guardado", toast())
        // Found by lesson, so the edited document can be read back by id after the update.
        val id = store.all("frases").single { it.getString("lessonId") == "L9" }.id
        rule.tap("VOLVER")
        rule.tap("Ver ejercicios frase incompleta")
        rule.tap("L9")
        assertTrue(rule.texts().containsAll(listOf("Yo [soy]", "Respuesta: 1")))
        tapBareIcon() // edit
        // The edit form opens with the stored phrase and options in its fields.
        assertTrue(rule.texts().containsAll(listOf("Editar frase (opciones)", "[Yo [soy]]", "[eres]")))
        rule.type("Frase (lo que falta entre [ ])", "Yo [soy] Ana")
        rule.tap("ACTUALIZAR")
        assertEquals("Actualizado", toast())
        val edited = doc("frases", id)
        // Fields left alone keep their values, and the class code stays C1.
        assertEquals(listOf("Yo [soy] Ana", "eres", "C1", true),
            listOf(edited.getString("frase"), edited.getString("option2"), edited.getString("classcode"), edited.getBoolean("isVisible")))
        rule.back()
        // The list's switch of lesson L9 (L1 and L2 come first): hide, then show again.
        rule.toggle(2)
        // Lets the visibility write finish before the store is read.
        rule.waitForIdle()
        assertEquals(false, doc("frases", id).getBoolean("isVisible"))
        rule.toggle(2)
        rule.waitForIdle()
        assertEquals(true, doc("frases", id).getBoolean("isVisible"))
    }

    @Test fun teacherUpdatingAPhraseDeletedMeanwhileIsToldItFailed() {
        teacherOpens("Ver completar frase")
        rule.tap("L1")
        tapBareIcon() // edit
        // Deletes every typing phrase while the edit form is open, so the update targets a
        // document that no longer exists.
        store.all("frases_completar").forEach { store.collection("frases_completar").document(it.id).delete() }
        rule.tap("ACTUALIZAR")
        assertTrue(toast().startsWith("Error al actualizar"))
    }

    @Test fun teacherAddsEditsHidesAndShowsTypingPhrases() {
        teacherOpens("Completar frase")
        rule.type("Lección", "L9")
        // Only the lesson is filled, so the form refuses it.
        rule.tap("GUARDAR")
        assertEquals("Todos los campos son obligatorios", toast())
        rule.type("Frase", "Yo ___ Ana")
        rule.type("Respuesta correcta", "soy")
        rule.toggle()
        rule.tap("GUARDAR")
        assertEquals("Frase guardada", toast())
        val id = store.all("frases_completar").single { it.getString("lessonId") == "L9" }.id
        rule.tap("VOLVER")
        rule.tap("Ver completar frase")
        rule.tap("L9")
        assertTrue(rule.texts().containsAll(listOf("Yo ___ Ana", "R: soy")))
        tapBareIcon() // edit
        // Opening the edit form loads the phrase and leaves the stored one as it was.
        assertTrue(rule.texts().containsAll(listOf("Editar frase (escribir)", "[Yo ___ Ana]", "[soy]")))
        // Opening the form wrote nothing: the stored question is unchanged.
        assertEquals("Yo ___ Ana", doc("frases_completar", id).getString("question"))
        rule.type("Respuesta correcta", "estoy")
        rule.tap("ACTUALIZAR")
        assertEquals("Actualizado", toast())
        val edited = doc("frases_completar", id)
        assertEquals(listOf("Yo ___ Ana", "estoy", true),
            listOf(edited.getString("question"), edited.getString("correctAnswer"), edited.getBoolean("isVisible")))
        rule.back()
        // The eye of lesson L9, the third folder: hide, then show again.
        tapBareIcon(2)
        // No extra wait is needed here, because tapBareIcon already waited for the app.
        assertEquals(false, doc("frases_completar", id).getBoolean("isVisible"))
        tapBareIcon(2)
        assertEquals(true, doc("frases_completar", id).getBoolean("isVisible"))
    }
}
