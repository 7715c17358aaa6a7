package com.pelnefen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
        put("user", "u1", "nombre" to "ana", "rol" to "alumno", "puntosPorClase" to mapOf("C1" to 10), "classCode" to "C1")
        put("user", "u2", "nombre" to "bea", "rol" to "alumno", "puntosPorClase" to mapOf("C1" to 30), "classCode" to "C1")
    }).around(rule)

    private fun login(name: String, code: String) {
        rule.type("Nombre", name)
        rule.type("Código de clase", code)
        rule.tap("Entrar")
    }

    @Test fun loginRefusesEmptyFieldAndUnknownCodeThenOpensHomeWithClassPoints() {
        rule.tap("Iniciar sesión")
        login("ana", "")
        assertEquals("Todos los campos son obligatorios", ShadowToast.getTextOfLatestToast())
        login("ana", "ZZ")
        assertEquals("Usuario o código incorrecto", ShadowToast.getTextOfLatestToast())
        login("ana", "C1")
        assertTrue(rule.texts().containsAll(listOf("Hola, ana", "10 puntos", "Conjugación", "Ranking")))
    }
}
