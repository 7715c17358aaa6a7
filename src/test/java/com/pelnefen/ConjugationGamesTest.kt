/*
 * Drives MainActivity end to end under Robolectric through the two conjugation games and the
 * teacher's conjugation screens, over data written to Firestore first. The RuleChain runs Seed
 * outside the compose rule, so the documents exist before the activity starts and reads them.
 * Tests tap by visible text, read the latest Toast for messages, and check results both on screen
 * and in the stored documents through saved and store. Each helper starts from the welcome screen,
 * so every test first logs in as ana or maria.
 */
package com.pelnefen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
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

// A phone's screen: the game screens don't fit Robolectric's small default one.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ConjugationGamesTest {
    /**
     * Not a rule itself; it runs only inside the chain, so its activity launches after Seed has
     * written the data.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    // Class C1 of teacher maria; ana has 10 coins, enough for one hint. Every right answer is the
    // first option / "hablo", so the shuffled order doesn't matter.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        // Ties class code C1 to owner maria, the teacher who logs in below.
        put("codigos", "c1", "codigo" to "C1", "owner" to "maria")
        put("user", "p1", "nombre" to "maria", "contraseña" to "maria123", "rol" to "profesor", "isApproved" to true)
        // ana starts with 10 coins and 10 points in C1; the expected totals in the tests are
        // counted from these.
        put("user", "u1", "nombre" to "ana", "rol" to "alumno", "monedas" to 10, "puntosPorClase" to mapOf("C1" to 10), "classCode" to "C1")
        // Two questions of each kind, all in lesson Presente and visible, so each game has two
        // steps and a maximum score of 2.
        for (n in 1..2) {
            put("conjugacion", "k$n", "classcode" to "C1", "lessonId" to "Presente", "question" to "Pregunta $n",
                "option1" to "hablo", "option2" to "hablas", "option3" to "habla", "option4" to "hablan", "correctAnswer" to "1", "isVisible" to true)
            // The typing game stores the expected word itself rather than an option number.
            put("conjugacion_completar", "m$n", "classcode" to "C1", "lessonId" to "Presente", "question" to "Forma $n",
                "correctAnswer" to "hablo", "isVisible" to true)
        }
    }).around(rule)

    /**
     * Getters, so each use reads the current instance and the newest toast at that moment rather
     * than a value taken when the test object was built.
     */
    private val store get() = FirebaseFirestore.getInstance()
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Logs ana into C1 from the welcome screen, opens Conjugación and picks the game by its button
     * text; a student types no password.
     */
    private fun studentGame(mode: String) {
        rule.tap("Iniciar sesión")
        rule.type("Nombre", "ana")
        rule.type("Código de clase", "C1")
        rule.tap("Entrar")
        rule.tap("Conjugación")
        rule.tap(mode)
    }

    /**
     * Logs in with the name and password of the seeded p1 document.
     */
    private fun teacherMenu() {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "maria")
        rule.type("Contraseña", "maria123")
        rule.tap("Entrar")
    }

    /** ana's coins, points in C1 and her game records, as stored. */
    private fun saved(): List<Any?> {
        // single fails the test if u1 is missing or appears twice.
        val ana = store.all("user").single { it.id == "u1" }
        // Each record keeps only student, game type, score and maxScore, so other stored fields
        // don't affect the comparison.
        val records = store.all("game_history").map { listOf(it.getString("studentId"), it.getString("gameType"), it.getLong("score"), it.getLong("maxScore")) }
        // Points come from puntosPorClase under C1; stored numbers are read as Long, hence 1L and
        // 11L in the expectations.
        return listOf(ana.getLong("monedas"), (ana.get("puntosPorClase") as Map<*, *>)["C1"], records)
    }

    /**
     * One hinted right answer and one wrong one: the first hint uses all 10 coins, a second on the
     * same question is refused, and on the next question the hint is refused for lack of coins.
     */
    @Test fun studentPlaysTheOptionsGameWithAHint() {
        // Another lesson, which the game of lesson Presente doesn't count.
        store.put("conjugacion", "k3", "classcode" to "C1", "lessonId" to "Pasado", "question" to "Pregunta 3",
            "option1" to "hablé", "correctAnswer" to "1", "isVisible" to true)
        // k3 lies in lesson Pasado, so picking Presente leaves it out and the score stays out of
        // 2.
        studentGame("Con opciones")
        rule.tap("Presente")
        rule.tap("Pista")
        assertEquals("¡Pista activada!", toast)
        rule.tap("Pista")
        assertEquals("Ya has usado una pista", toast)
        // A - hablo is right; C - habla on the second question is the wrong answer the summary
        // must show.
        rule.tap("A - hablo")
        rule.tap("siguiente")
        rule.tap("Pista")
        assertEquals("No tienes suficientes monedas", toast)
        rule.tap("C - habla")
        rule.tap("finalizar")
        rule.tap("Sí")
        assertTrue(rule.texts().containsAll(listOf("Puntuación: 1 / 2", "Tu respuesta: habla")))
        // 10 - 10 for the hint + 1 for the hinted hit; 10 + 1 points.
        assertEquals(listOf(1L, 11L, listOf(listOf("u1", "Conjugación Opciones", 1L, 2L))), saved())
    }

    /**
     * One hint on the first question, a wrong typed answer on the second, then back to the first
     * to finish it.
     */
    @Test fun studentPlaysTheTypingGameWithAHint() {
        studentGame("Escribir la forma") // one lesson: it starts at once
        rule.tap("Pedir Pista")
        // The hint puts h into the answer field of the first question.
        assertTrue(rule.texts().contains("[h]"))
        rule.tap("siguiente")
        rule.tap("Pedir Pista") // no coins left: refused, nothing filled in
        assertTrue(rule.texts().contains("[]"))
        // On the second question hablas is wrong, and it is the answer the summary must show.
        rule.type("Escribe la palabra que falta", "hablas")
        rule.tap("anterior") // the hint letter stays as the answer
        assertTrue(rule.texts().contains("[h]"))
        // Back on the first question, hablo is entered, so the game ends with one right of two.
        rule.type("Escribe la palabra que falta", "hablo")
        rule.tap("siguiente")
        rule.tap("finalizar")
        rule.tap("Ver Resultado")
        assertTrue(rule.texts().containsAll(listOf("Puntuación: 1 / 2", "Tu respuesta: hablas")))
        // The same totals as the options game: the hint costs 10 coins, and the hinted hit earns 1
        // coin and 1 point.
        assertEquals(listOf(1L, 11L, listOf(listOf("u1", "Conjugación Completar", 1L, 2L))), saved())
    }

    /**
     * A save with the form empty must be refused with the required-fields message; the filled form
     * then saves for each kind.
     */
    @Test fun teacherAddsAConjugationOfEachKind() {
        teacherMenu()
        rule.tap("Agregar conjugación de verbo")
        rule.tap("GUARDAR")
        assertEquals("Todos los campos (incluida la lección) son obligatorios", toast)
        // Each pair is a field label and the text typed into it; the correct option is given by
        // its number.
        listOf("Lección" to "Pasado", "Pregunta" to "Yo ___ (comer)", "Opción 1" to "comí", "Opción 2" to "comiste",
            "Opción 3" to "comió", "Opción 4" to "comieron", "Opción correcta (1-4)" to "1").forEach { (l, v) -> rule.type(l, v) }
        // Taps the visibility control once, so the saved exercise is visible, as the store check
        // below expects.
        rule.tap("Visible para los alumnos")
        rule.tap("GUARDAR")
        assertEquals("Conjugación guardada correctamente", toast)
        rule.tap("VOLVER")
        rule.tap("Agregar completar conjugación")
        listOf("Lección" to "Pasado", "Pregunta" to "Yo (comer)", "Respuesta" to "comí").forEach { (l, v) -> rule.type(l, v) }
        rule.tap("Visible para los alumnos")
        rule.tap("GUARDAR")
        assertEquals("Guardado correctamente", toast)
        // Each new exercise, picked out by lesson Pasado, must be saved under class C1 with
        // isVisible true.
        for (kind in listOf("conjugacion", "conjugacion_completar")) {
            val added = store.all(kind).single { it.getString("lessonId") == "Pasado" }
            assertEquals(listOf("C1", true), listOf(added.getString("classcode"), added.getBoolean("isVisible")))
        }
    }

    /**
     * Opens an exercise for editing, deletes every conjugacion_completar document while the form
     * is open, then saves; the toast must begin with Error rather than report success.
     */
    @Test fun teacherUpdatingAnExerciseDeletedMeanwhileIsToldItFailed() {
        teacherMenu()
        rule.tap("Ver completar conjugación")
        rule.tap("Presente")
        rule.near("Forma 1") // edit
        store.all("conjugacion_completar").forEach { store.collection("conjugacion_completar").document(it.id).delete() }
        rule.tap("GUARDAR")
        assertTrue(toast.startsWith("Error"))
    }

    /**
     * Runs the same steps for both kinds of exercise: hide and show lesson Presente, edit one
     * question's text, and check the edit kept classcode C1 and isVisible true.
     */
    @Test fun teacherEditsOneOfEachKeepingItsVisibilityAndHidesAndShowsALesson() {
        teacherMenu()
        for ((list, kind) in listOf("Ver conjugación de verbo" to "conjugacion", "Ver completar conjugación" to "conjugacion_completar")) {
            rule.tap(list)
            rule.near("Presente") // the eye: hides the lesson
            // Every seeded document is in Presente, so after the first tap all of that kind must
            // be hidden; the !! relies on the seed setting isVisible on each.
            assertTrue(store.all(kind).none { it.getBoolean("isVisible")!! })
            rule.near("Presente") // and shows it again
            assertTrue(store.all(kind).all { it.getBoolean("isVisible")!! })
            rule.tap("Presente")
            // Takes the first question found on screen, whichever it is, so the test doesn't
            // depend on the order of the list.
            val question = rule.texts().first { it.startsWith("Pregunta ") || it.startsWith("Forma ") }
            rule.near(question) // edit
            // The edit form must open filled with the question's current text.
            assertTrue(rule.texts().contains("[$question]"))
            rule.type("Pregunta", "$question editada")
            rule.tap("GUARDAR")
            val edited = store.all(kind).single { it.getString("question") == "$question editada" }
            assertEquals(listOf("C1", true), listOf(edited.getString("classcode"), edited.getBoolean("isVisible")))
            rule.back()
            // The two list screens use different back labels, Volver and Regresar.
            rule.tap(if (kind == "conjugacion") "Volver" else "Regresar")
        }
    }
}
