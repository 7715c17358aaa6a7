/*
 * Drives MainActivity under Robolectric through the student flows (login with a class code,
 * registration, settings and ranking) and checks each step by the latest toast, the texts on
 * screen and the Firestore documents. The Seed rule is the outer rule of the chain, so its
 * documents exist before the compose rule launches the activity. Every test starts on the first
 * screen and must tap its way to a form before it uses the helpers.
 */
package com.pelnefen

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StudentAccountTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("codigos", "c1", "codigo" to "C1")
        // ana has 10 points in C1 and bea has 30, so the ranking must put bea first and ana
        // second.
        put("user", "u1", "nombre" to "ana", "rol" to "alumno", "puntosPorClase" to mapOf("C1" to 10), "classCode" to "C1")
        put("user", "u2", "nombre" to "bea", "rol" to "alumno", "puntosPorClase" to mapOf("C1" to 30), "classCode" to "C1")
        // A teacher with no classCode field; the login test checks that refusing her writes none.
        put("user", "p1", "nombre" to "eva", "contraseña" to "eva12345", "rol" to "profesor", "isApproved" to true)
    }).around(rule)

    /**
     * Needs the student login screen, which is reached by tapping Iniciar sesión first.
     */
    private fun login(name: String, code: String) {
        rule.type("Nombre", name)
        rule.type("Código de clase", code)
        rule.tap("Entrar")
    }

    @Test fun loginRefusesEmptyFieldAndUnknownCodeThenOpensHomeWithClassPoints() {
        rule.tap("Iniciar sesión")
        // An empty class code alone is enough for the required-fields toast.
        login("ana", "")
        assertEquals("Todos los campos son obligatorios", ShadowToast.getTextOfLatestToast())
        login("ana", "ZZ")
        assertEquals("Usuario o código incorrecto", ShadowToast.getTextOfLatestToast())
        login("eva", "C1") // a teacher's name: refused, and her account is left as it was
        assertEquals("Este usuario es profesor, no alumno", ShadowToast.getTextOfLatestToast())
        // getString gives null only while p1 still lacks the classCode field that the seed never
        // set.
        assertEquals(null, FirebaseFirestore.getInstance().all("user").single { it.id == "p1" }.getString("classCode"))
        login("ana", "C1")
        // "10 puntos" is ana's puntosPorClase entry for C1, the code she entered.
        assertTrue(rule.texts().containsAll(listOf("Hola, ana", "10 puntos", "Conjugación", "Ranking")))
    }

    /**
     * A teacher logs in and goes back before a student logs in; Back on the student's home must
     * then finish the activity rather than reveal the teacher menu.
     */
    @Test fun teacherLogoutLeavesNoMenuUnderTheNextUsersBack() {
        rule.tap("Soy profesora")
        rule.type("Nombre de usuario", "eva")
        rule.type("Contraseña", "eva12345")
        rule.tap("Entrar")
        rule.tap("Atrás")
        rule.tap("Iniciar sesión")
        login("ana", "C1")
        rule.back() // home is the only entry: Back leaves the app
        assertTrue(rule.activity.isFinishing)
    }

    /**
     * "corta" has 5 characters, under the 8 required; "ana" is taken by seeded u1; only the third
     * try is saved.
     */
    @Test fun studentRegistersOnlyWithLongPasswordAndNewName() {
        rule.tap("Registrarse")
        rule.type("Nombre", "carla")
        rule.type("Contraseña", "corta")
        rule.tap("Registrarse")
        assertEquals("La contraseña debe tener al menos 8 caracteres", ShadowToast.getTextOfLatestToast())
        rule.type("Nombre", "ana")
        rule.type("Contraseña", "secreto123")
        rule.tap("Registrarse")
        assertEquals("El usuario ya existe", ShadowToast.getTextOfLatestToast())
        rule.type("Nombre", "carla")
        rule.type("Contraseña", "secreto123")
        rule.tap("Registrarse")
        assertEquals("Usuario guardado correctamente", ShadowToast.getTextOfLatestToast())
        val carla = FirebaseFirestore.getInstance().all("user").single { it.getString("nombre") == "carla" }
        assertEquals("alumno", carla.getString("rol"))
    }

    @Test fun settingsChangeAndStayWhileTheAppRuns() {
        rule.tap("Iniciar sesión")
        login("ana", "C1")
        rule.tap("Ajustes")
        // One tap leaves the switch off (asserted below), so read-aloud starts on.
        rule.tap("Lectura en voz alta")
        rule.tap("VOLVER")
        // Home reads the same settings: with read-aloud off it shows no read-screen button.
        assertEquals(0, rule.onAllNodesWithContentDescription("Leer pantalla").fetchSemanticsNodes().size)
        rule.tap("Ajustes")
        rule.onNodeWithText("Lectura en voz alta").assertIsOff()
    }

    @Test fun rankingListsTheClassByPointsWithTheUsersPlace() {
        rule.tap("Iniciar sesión")
        login("ana", "C1")
        rule.tap("Ranking")
        val texts = rule.texts()
        assertTrue(texts.contains("Tu posición: 2"))
        // Rows are sorted by points, 30 before 10; takeLast relies on the ranking rows being the
        // last texts shown.
        assertEquals(listOf("1. bea", "30 puntos", "2. ana", "10 puntos"), texts.takeLast(4))
    }
}
