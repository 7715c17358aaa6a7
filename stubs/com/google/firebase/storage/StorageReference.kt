// Local stand-in for Firebase Storage's StorageReference, written for PelneFen; not Google's code.
// The reference "a/b.jpg" is the file <context.filesDir>/storage/a/b.jpg, using the Context
// given to FirebaseApp.initializeApp; its download URL is that file's file:// Uri.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(internal val path: String) {

    fun child(pathString: String): StorageReference {
        val parts = (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }
        require(parts.none { it == "." || it == ".." }) { "Invalid storage path: $pathString" }
        return StorageReference(parts.joinToString("/"))
    }

    /** Copies the bytes at [uri] (file: or content: Uri) into this reference's file. */
    fun putFile(uri: Uri): Task<Void?> = Task.of {
        // This stub's task completes with null, while Firebase's putFile returns an UploadTask
        // whose result is a TaskSnapshot.
        val target = file()
        val input = if (uri.scheme == "file") File(requireNotNull(uri.path)).inputStream()
        else app().context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        target.parentFile?.mkdirs()
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        null
    }

    /** The file:// Uri of the stored file; fails if nothing was stored here. */
    val downloadUrl: Task<Uri>
        get() = Task.of {
            val target = file()
            if (!target.isFile) throw FileNotFoundException("Object does not exist at location: $path")
            Uri.fromFile(target)
        }

    private fun app(): FirebaseApp =
        FirebaseApp.current ?: throw IllegalStateException("FirebaseApp.initializeApp(context) was not called")

    private fun file(): File {
        require(path.isNotEmpty()) { "The root reference holds no file; use child(path)" }
        return File(File(app().context.filesDir, "storage"), path)
    }
}
