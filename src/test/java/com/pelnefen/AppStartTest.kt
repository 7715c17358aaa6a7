/*
 * Starts MainActivity under Robolectric and checks that the first screen shows the app name and
 * its three entry buttons, without tapping anything.
 */
package com.pelnefen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startShowsWelcomeWithItsThreeWays() {
        assertTrue(rule.texts().containsAll(listOf("PelneFen", "Iniciar sesión", "Soy profesora", "Registrarse")))
    }
}
