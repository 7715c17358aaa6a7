/*
 * Tests the multiple-choice quiz. A teacher adds, lists and edits questions of one class, and a
 * student plays a lesson of another class with hints, then reads the summary and the review. The
 * seed gives the teacher class C1 with no questions. It gives the student class C2 with three
 * visible L1 questions, one hidden one and one in L2. answers maps each visible L1 question to a
 * right and a wrong option, so the play loop can find the current question on screen in any order
 * and tap the option that sets the score.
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

// A phone-sized screen: the quiz screen fits its question and four options on one page.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QuizTest {
    /**
     * Held by the chain, so the seed is written before the activity starts.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    // Question -> (right option, a wrong option); a hidden question and a second lesson beside them.
    private val answers = mapOf("¿Hola?" to ("Hello" to "Bye"), "¿Gato?" to ("Cat" to "Dog"), "¿Rojo?" to ("Red" to "Blue"))

    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("user", "p1", "nombre" to "eva", "contraseña" to "eva12345", "rol" to "profesor", "isApproved" to true)
        put("codigos", "c1", "codigo" to "C1", "owner" to "eva")
        put("codigos", "c2", "codigo" to "C2", "owner" to "otra")
        // 15 coins pay for one 10-coin hint; the 10 points already in C2 are what the game adds
        // to.
        put("user", "u1", "nombre" to "ana", "rol" to "alumno", "monedas" to 15, "puntosPorClase" to mapOf("C2" to 10))
        // Each row holds the question, four options and the right option's number: 1 gives Hello,
        // 2 gives Cat and 3 gives Red, matching answers.
        for ((i, q) in listOf(listOf("¿Hola?", "Hello", "Bye", "Tree", "Sun", "1"), listOf("¿Gato?", "Dog", "Cat", "Moon", "Star", "2"),
                listOf("¿Rojo?", "Blue", "Green", "Red", "Pink", "3"), listOf("¿Oculta?", "a", "b", "c", "d", "1")).withIndex())
            // Only indexes 0 to 2 are visible, so ¿Oculta? (index 3) never reaches the game.
            put("quiz", "q$i", "classcode" to "C2", "lessonId" to "L1", "question" to q[0], "option1" to q[1], "option2" to q[2],
                "option3" to q[3], "option4" to q[4], "correctAnswer" to q[5], "isVisible" to (i < 3))
        // This lesson only gives the lesson list a second entry.
        put("quiz", "q9", "classcode" to "C2", "lessonId" to "L2", "question" to "¿Sol?", "option1" to "Sun", "correctAnswer" to "1", "isVisible" to true)
    }).around(rule)

    private val store get() = FirebaseFirestore.getInstance()
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test fun teacherAddsFourQuestionsInTwoLessonsRefusesAnEmptyOneAndEditsOne() {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "eva")
        rule.type("Contraseña", "eva12345")
        rule.tap("Entrar")
        rule.tap("Agregar técnica vocabulario")
        // An empty form is refused before any field or switch is set.
        rule.tap("GUARDAR")
        assertEquals("Rellena los campos obligatorios", toast)
        // Turned on once before the loop; the isVisible true check on all four saves depends on
        // it.
        rule.toggle()
        for ((lesson, question) in listOf("L1" to "Uno", "L1" to "Dos", "L2" to "Tres", "L2" to "Cuatro")) {
            rule.type("Lección", lesson)
            rule.type("Pregunta", question)
            (1..4).forEach { rule.type("Opción $it", "$question-$it") }
            // Option 2 is the right one in every question.
            rule.type("Respuesta correcta (1-4)", "2")
            rule.tap("GUARDAR")
            assertEquals("Quiz guardado", toast)
        }
        // Only the teacher's class C1; the seeded C2 questions are left out.
        val saved = store.all("quiz").filter { it.getString("classcode") == "C1" }
        // The order compared is the order of the saves.
        assertEquals(listOf("L1", "L1", "L2", "L2"), saved.map { it.getString("lessonId") })
        assertTrue(saved.all { it.getBoolean("isVisible") == true && it.getString("correctAnswer") == "2" })

        rule.tap("VOLVER")
        rule.tap("Ver ejercicios de opción múltiple")
        // 2 ejercicios: each lesson holds two questions.
        assertTrue(rule.texts().containsAll(listOf("L1", "L2", "2 ejercicios")))
        rule.tap("L1")
        assertTrue(rule.texts().containsAll(listOf("Uno", "Dos")))
        rule.tap("Editar")
        // The form opens with the stored question and option 3 in its fields.
        assertTrue(rule.texts().containsAll(listOf("Editar Pregunta", "[Uno]", "[Uno-3]")))
        rule.type("Pregunta", "Uno bis")
        rule.tap("GUARDAR")
        assertEquals("Actualizado", toast)
        // Read by the id taken before the edit, so the update kept the same document.
        val edited = store.collection("quiz").document(saved[0].id).get().result!!
        // Option 4, the class and the visibility were not typed and survive the edit.
        assertEquals(listOf("Uno bis", "Uno-4", "C1", true),
            listOf(edited.getString("question"), edited.getString("option4"), edited.getString("classcode"), edited.getBoolean("isVisible")))
        rule.back()
        rule.tap("L1")
        assertTrue(rule.texts().containsAll(listOf("Uno bis", "Dos")))
    }

    @Test fun studentPlaysALessonWithHintsThenSeesSummaryAndReviewAndIsPaid() {
        rule.tap("Iniciar sesión")
        rule.type("Nombre", "ana")
        rule.type("Código de clase", "C2")
        rule.tap("Entrar")
        rule.tap("Quiz")
        assertTrue(rule.texts().containsAll(listOf("ELIGE LECCIÓN", "L1", "L2")))
        rule.tap("L1")

        val asked = mutableListOf<String>()
        for (position in 0..2) {
            // The questions may come in any order; the one whose text is on screen is current, and
            // single fails if none or two match.
            val question = answers.keys.single { it in rule.texts() }
            asked += question
            assertTrue(rule.texts().contains("Pregunta ${position + 1}/3"))
            // Hints are bought on the first and last questions only.
            if (position != 1) rule.tap("Pista")
            if (position == 0) {
                assertEquals("¡Pista activada!", toast)
                // The hint leaves two of the four lettered options on screen.
                assertEquals(2, rule.texts().count { Regex("^[A-D] - ").containsMatchIn(it) })
            }
            // With 5 coins left, the second hint is refused.
            if (position == 2) assertEquals("No tienes suficientes monedas", toast)
            val (right, wrong) = answers.getValue(question)
            // Options show as a letter, then - and the text, hence the substring match; hits on
            // the first two and a miss on the last give 2 / 3.
            rule.tap("- " + (if (position < 2) right else wrong), substring = true)
            rule.tap(if (position < 2) "siguiente" else "finalizar")
        }
        rule.tap("Sí, terminar y revisar")
        assertTrue(rule.texts().containsAll(listOf("Puntuación: 2 / 3", "Respuestas correctas: 2 / 3")))

        // Tapping the third question in the summary opens its review.
        rule.tap(asked[2], substring = true)
        assertTrue(rule.texts().containsAll(listOf("REVISIÓN QUIZ", asked[2], "Pregunta 3/3")))
        rule.tap("Resumen")
        rule.tap("Volver al inicio")
        // Hinted hit 1 point + 1 coin, plain hit 2 + 2, miss nothing; the hint cost 10 coins.
        assertTrue(rule.texts().contains("13 puntos"))
        val ana = store.collection("user").document("u1").get().result!!
        // Coins: 15 - 10 + 1 + 2 = 8.
        assertEquals(8L, ana.getLong("monedas"))
        // Points: 10 + 1 + 2 = 13 for C2.
        assertEquals(13L, (ana.get("puntosPorClase") as Map<*, *>)["C2"])
        val record = store.all("game_history").single()
        assertEquals(listOf("u1", "ana", "Quiz Opciones", 2L, 3L),
            listOf("studentId", "studentName", "gameType", "score", "maxScore").map { record.get(it) })
        // Correctness per question in play order: the hinted hit, the plain hit, then the miss.
        assertEquals(listOf(true, true, false), (record.get("summary") as List<*>).map { (it as Map<*, *>)["isCorrect"] })
    }
}
