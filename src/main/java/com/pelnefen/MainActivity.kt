/*
 * Starts the app by initializing Firebase, then drawing AppNavigation on a Surface painted in the
 * theme's background color.
 */
package com.pelnefen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import com.google.firebase.FirebaseApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so that Firebase is set up before any composable can use it.
        FirebaseApp.initializeApp(this)
        setContent {
            Surface(color = MaterialTheme.colorScheme.background) { AppNavigation() }
        }
    }
}
