/*
 * Tests the teacher's list of class C1: after logging in as Marta, it edits points and coins,
 * resets the class, deletes a student and opens a history and one game's summary. The list is
 * sorted by points, highest first, so an edit can reorder the rows, and each button is picked by
 * its index in the current order. screen() joins the shown texts with "|", so contains() checks a
 * run of adjacent texts in order, and the same string serves as the failure message.
 */
package com.pelnefen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StudentsOfClassTest {
    /**
     * Runs only inside chain, so the seed is written before the activity starts.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    /** Teacher Marta of class C1; Ana and Luis/B played a game in C1; Ana has points in C2 too. */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("codigos", "c1", "codigo" to "C1", "owner" to "Marta")
        put("user", "t1", "nombre" to "Marta", "contraseña" to "secreta123", "rol" to "profesor", "isApproved" to true)
        // The C2 entry must outlive a reset of C1.
        put("user", "u1", "nombre" to "Ana", "rol" to "alumno", "classCode" to "C1", "puntosPorClase" to mapOf("C1" to 30, "C2" to 8), "monedas" to 12)
        put("user", "u2", "nombre" to "Luis/B", "rol" to "alumno", "classCode" to "C1", "puntosPorClase" to mapOf("C1" to 20), "monedas" to 5)
        // One of the two answers is correct, so the summary must read 1 / 2.
        put("game_history", "g1", "studentId" to "u2", "studentName" to "Luis/B", "gameType" to "quiz", "lessonId" to "L1", "score" to 2, "maxScore" to 3,
            "summary" to listOf(
                mapOf("questionText" to "Gato", "userAnswer" to "Cat", "correctAnswer" to "Cat", "isCorrect" to true, "questionIndex" to 0),
                mapOf("questionText" to "Perro", "userAnswer" to "Cow", "correctAnswer" to "Dog", "isCorrect" to false, "questionIndex" to 1)))
        // This game belongs to Ana, so Luis/B's history must not list it.
        put("game_history", "g2", "studentId" to "u1", "studentName" to "Ana", "gameType" to "frases", "lessonId" to "L2", "score" to 9, "maxScore" to 10)
    }).around(rule)

    /** Teacher login → menu (class C1 selected) → list of the class's students. */
    private fun openClassList() {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "Marta")
        rule.type("Contraseña", "secreta123")
        rule.tap("Entrar")
        rule.tap("Ver lista de alumnos")
    }

    private fun screen() = rule.texts().joinToString("|")

    /**
     * index counts the matching buttons in screen order.
     */
    private fun edit(description: String, index: Int, label: String, value: String) {
        rule.tap(description, index = index)
        rule.type(label, value)
        rule.tap("Guardar")
    }

    @Test fun teacherEditsPointsAndCoinsResetsTheClassAndDeletesAStudent() {
        openClassList()
        // 30 comes before 20: the rows run by points, highest first.
        assertTrue(screen(), screen().contains("Ana|Puntos: 30|Monedas: 12|Luis/B|Puntos: 20|Monedas: 5"))

        edit("Editar puntos", 0, "Puntos", "7")      // Ana, then below Luis/B
        edit("Editar monedas", 0, "Monedas", "99")   // Luis/B
        // Ana fell to 7, under Luis/B's 20, which is why the coins edit at index 0 hit Luis/B.
        assertTrue(screen(), screen().contains("Luis/B|Puntos: 20|Monedas: 99|Ana|Puntos: 7|Monedas: 12"))

        rule.tap("Resetear puntos de la clase")
        assertEquals("Puntos reseteados para la clase C1 correctamente.", ShadowToast.getTextOfLatestToast())
        // Both C1 students now show 0.
        assertEquals(2, rule.texts().count { it == "Puntos: 0" })

        // Without an index, this taps the button in the first row.
        rule.tap("Eliminar alumno")
        assertEquals("Alumno eliminado", ShadowToast.getTextOfLatestToast())
        assertEquals(1, rule.texts().count { it == "Puntos: 0" })
        // Marta's document and the remaining student's: three users were seeded and one was
        // deleted.
        assertEquals(2, FirebaseFirestore.getInstance().all("user").size)
    }

    @Test fun teacherOpensAStudentsHistoryAndOneGamesSummary() {
        openClassList()
        rule.tap("Ver historial", index = 1) // Luis/B: the "/" stays in his name
        assertTrue(screen(), screen().contains("Historial de Luis/B|quiz|Lección: L1|Puntuación: 2 / 3"))
        assertFalse(screen(), screen().contains("Puntuación: 9 / 10"))

        rule.tap("Puntuación: 2 / 3")
        assertTrue(screen(), screen().contains("Puntuación: 2 / 3|Respuestas correctas: 1 / 2|1. Gato|Tu respuesta: Cat|Respuesta correcta: Cat"))

        // Back leaves the summary for the history, not for the class list.
        rule.back()
        assertTrue(rule.texts().contains("Historial de Luis/B"))
    }

    @Test fun negativeValuesAreStoredAsZeroAndResetKeepsOtherClassesPoints() {
        openClassList()
        edit("Editar puntos", 0, "Puntos", "-5")     // Ana
        // Her points are now 0, below Luis/B's 20, so her coins button has moved to index 1.
        edit("Editar monedas", 1, "Monedas", "-3")   // Ana, now second
        assertTrue(screen(), screen().contains("Ana|Puntos: 0|Monedas: 0"))

        rule.tap("Resetear puntos de la clase")
        val ana = FirebaseFirestore.getInstance().all("user").first { it.id == "u1" }
        // Numbers are normalised to Long before the comparison; the reset zeroed C1 and left C2's
        // 8.
        assertEquals(mapOf("C1" to 0L, "C2" to 8L), (ana.get("puntosPorClase") as Map<*, *>).mapValues { (it.value as Number).toLong() })
    }
}
