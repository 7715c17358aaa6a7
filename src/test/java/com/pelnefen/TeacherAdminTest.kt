/*
 * Tests the teacher and admin side: a teacher's registration stays pending until it is approved,
 * wrong credentials and bad registration input are refused, the admin approves or deletes pending
 * teachers, and an approved teacher creates class codes. The admin logs in through the same
 * teacher form. store and toast are getters, so each use reads the current store and the latest
 * toast, not the values from when the test class was built.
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TeacherAdminTest {
    /**
     * Runs only inside chain, after the seed is written.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    // The admin is seeded as an operator would; ana is approved, luis and marta wait.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(Seed {
        put("user", "a1", "nombre" to "director", "contraseña" to "secreto123", "rol" to "admin")
        put("user", "p1", "nombre" to "ana", "contraseña" to "ana12345", "rol" to "profesor", "isApproved" to true)
        // luis and marta wait for approval, with luis seeded first; the admin test approves the
        // first pending row and expects it to be luis.
        put("user", "p2", "nombre" to "luis", "contraseña" to "luis1234", "rol" to "profesor", "isApproved" to false)
        put("user", "p3", "nombre" to "marta", "contraseña" to "marta123", "rol" to "profesor", "isApproved" to false)
    }).around(rule)

    private val store get() = FirebaseFirestore.getInstance()
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Needs the teacher login screen, which Soy profesora opens.
     */
    private fun login(name: String, password: String) {
        rule.type("Nombre de usuario", name)
        rule.type("Contraseña", password)
        rule.tap("Entrar")
    }

    @Test fun teacherRegistersAndIsRefusedWhilePending() {
        rule.tap("Soy profesora")
        rule.tap("Regístrate", substring = true)
        rule.type("Nombre de usuario", "eva")
        rule.type("Contraseña", "eva12345")
        rule.tap("Registrarse")
        assertEquals("Solicitud enviada. Espera a que el Director te apruebe.", toast)
        // A successful request returns to the teacher login.
        assertTrue(rule.texts().contains("Acceso profesora"))
        val eva = store.all("user").single { it.getString("nombre") == "eva" }
        assertEquals(listOf("profesor", false), listOf(eva.getString("rol"), eva.getBoolean("isApproved")))

        login("eva", "eva12345")
        // The right password is still refused while isApproved is false.
        assertEquals("Cuenta pendiente de aprobación por el Director.", toast)
        assertTrue(rule.texts().contains("Acceso profesora"))
    }

    @Test fun registerAndLoginRefuseBadInput() {
        rule.tap("Soy profesora")
        login("ana", "otra-clave")
        assertEquals("Credenciales incorrectas", toast)
        login("nadie", "ana12345")
        // An unknown name gets the same toast as a wrong password.
        assertEquals("Credenciales incorrectas", toast)

        rule.tap("Regístrate", substring = true)
        // Both fields are empty.
        rule.tap("Registrarse")
        assertEquals("Rellena todos los campos", toast)
        rule.type("Nombre de usuario", "ana")
        rule.type("Contraseña", "nueva123")
        rule.tap("Registrarse")
        assertEquals("El usuario ya existe", toast)
        // These are still the four seeded users: neither refused registration wrote a document.
        assertEquals(4, store.all("user").size)
    }

    @Test fun adminApprovesOneTeacherAndDeletesAnother() {
        rule.tap("Soy profesora")
        login("director", "secreto123")
        val shown = rule.texts()
        assertTrue(shown.containsAll(listOf("Panel del Director", "luis", "marta", "ana")))
        // Pending requests are listed above the active teachers.
        assertTrue(shown.indexOf("luis") < shown.indexOf("Profesoras activas"))

        rule.tap("Aprobar") // luis, the first pending
        assertEquals("luis aprobado.", toast)
        rule.tap("Eliminar") // marta, now the only pending
        assertEquals("marta eliminado.", toast)
        // Approval sets isApproved to true; deletion removes the whole document.
        assertEquals(true, store.all("user").single { it.id == "p2" }.getBoolean("isApproved"))
        assertTrue(store.all("user").none { it.id == "p3" })
        assertTrue(rule.texts().contains("No hay solicitudes pendientes"))

        rule.tap("Cerrar sesión")
        rule.tap("Soy profesora")
        login("luis", "luis1234")
        // The approved luis now reaches the teacher menu.
        assertTrue(rule.texts().contains("Agregar código de clase"))
    }

    @Test fun approvedTeacherCreatesTwoClassCodesAndPicksOne() {
        rule.tap("Soy profesora")
        login("ana", "ana12345")
        rule.tap("Agregar código de clase")
        rule.tap("GUARDAR") // blank: refused, the form stays
        assertTrue(rule.texts().contains("Añadir Código de Clase"))
        // Saving returns to the menu, so the second code must reopen the form first.
        for (code in listOf("ESP1", "ESP2")) {
            if (code == "ESP2") rule.tap("Agregar código de clase")
            rule.type("Código de Clase", code)
            rule.tap("GUARDAR")
        }
        assertTrue(rule.texts().contains("[ESP1]")) // the first code stays selected
        // Codes are stored in creation order, and each is owned by the logged-in teacher.
        assertEquals(listOf("ESP1" to "ana", "ESP2" to "ana"),
            store.all("codigos").map { it.getString("codigo") to it.getString("owner") })

        // Picking ESP2 in the class-code selector changes the code shown as selected.
        rule.tap("Selecciona código de clase")
        rule.tap("ESP2")
        assertTrue(rule.texts().contains("[ESP2]"))
    }
}
