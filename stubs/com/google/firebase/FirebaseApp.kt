// Local stand-in for Firebase's FirebaseApp, written for PelneFen; not Google's code.
// It keeps the application Context (Storage saves files under its files folder) and makes sure
// the in-memory Firestore exists, which loads the -Dpelnefen.seed file once per process.
package com.google.firebase

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore

class FirebaseApp private constructor(internal val context: Context) {

    companion object {
        @Volatile
        internal var current: FirebaseApp? = null

        /** Each call replaces the kept Context (a new Application per Robolectric test). */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp {
            // Each call replaces the app here; Firebase's initializeApp returns the existing
            // default app instead.
            val app = FirebaseApp(context.applicationContext ?: context)
            current = app
            FirebaseFirestore.getInstance()
            return app
        }
    }
}
