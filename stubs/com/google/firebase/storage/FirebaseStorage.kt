// Local stand-in for Firebase Storage, written for PelneFen; not Google's code.
// Files are kept on the device, under <app files folder>/storage/<path>.
package com.google.firebase.storage

class FirebaseStorage private constructor() {

    /** The root; child(path) names a file under it. */
    val reference: StorageReference get() = StorageReference("")

    companion object {
        private val shared = FirebaseStorage()

        // Needs no initialized FirebaseApp here, unlike Firebase, which throws.
        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}
