/*
 * Saves, lists, deletes and toggles the visibility of lessons in the Firestore collection
 * "lecciones", each tied to a class code and a game type; writes go through firebaseRepository
 * helpers and the list query reads its db directly.
 */
package com.pelnefen.repository

import com.pelnefen.model.Leccion
import kotlinx.coroutines.tasks.await

class LeccionRepository(
    private val firebaseRepository: FirebaseRepository = FirebaseRepository()
) {

    // Guardar lección
    suspend fun addLeccion(leccion: Leccion) {
        // The key is classCode with a capital C, unlike the phrase key classcode; the query below
        // relies on this spelling.
        firebaseRepository.addDocument(
            "lecciones",
            mapOf(
                "classCode" to leccion.classCode,
                "titulo" to leccion.titulo,
                "tipoJuego" to leccion.tipoJuego,
                "isVisible" to leccion.isVisible
            )
        )
    }

    // Obtener lecciones por classCode y tipoJuego (actividad)
    suspend fun getLeccionesByClassAndType(classCode: String, tipoJuego: String): List<Leccion> {
        val querySnapshot = firebaseRepository.db.collection("lecciones")
            .whereEqualTo("classCode", classCode)
            .whereEqualTo("tipoJuego", tipoJuego)
            .get()
            .await()

        // A lesson without isVisible is read as visible, the opposite of the phrase default.
        return querySnapshot.documents.map { doc ->
            Leccion(
                id = doc.id,
                classCode = doc.getString("classCode") ?: "",
                titulo = doc.getString("titulo") ?: "",
                tipoJuego = doc.getString("tipoJuego") ?: "",
                isVisible = doc.getBoolean("isVisible") ?: true
            )
        }
    }

    // Eliminar lección por ID
    suspend fun deleteLeccion(id: String) {
        firebaseRepository.deleteDocument("lecciones", id)
    }

    // Actualizar estado de visibilidad de una lección
    suspend fun updateLeccionVisibility(id: String, isVisible: Boolean) {
        // Only isVisible is sent, so this write carries no title, class or game type.
        firebaseRepository.updateDocument(
            "lecciones",
            id,
            mapOf("isVisible" to isVisible)
        )
    }
}
