/*
 * Reads and writes users, class codes, points, coins and game history in Firestore. Users live in
 * "user" and are found by querying "nombre" and taking the first match; class codes live in
 * "codigos" with an owner, and game records in "game_history". Points are kept per class in the
 * "puntosPorClase" map, so each points method reads the whole map, changes one key and writes the
 * map back. Most calls go through db, while generic adds and the class-wide queries use
 * firebaseRepository.
 */
package com.pelnefen.repository

import com.pelnefen.model.GameRecord
import com.pelnefen.model.Usuario
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

class UserRepository(private val firebaseRepository: FirebaseRepository = FirebaseRepository()) {

    /**
     * FirebaseFirestore.getInstance() returns the app's default Firestore instance, the same
     * object on every call.
     */
    private val db = FirebaseFirestore.getInstance()

    suspend fun addUser(user: Usuario) {
        firebaseRepository.addDocument("user", user)
    }

    /**
     * True when at least one document has exactly this nombre; Firestore equality is
     * case-sensitive, and duplicates also count as existing.
     */
    suspend fun userExists(username: String): Boolean {
        val snapshot = db.collection("user")
            .whereEqualTo("nombre", username)
            .get()
            .await()
        return !snapshot.isEmpty
    }

    /**
     * Two reads in order: the class code must exist in "codigos" before the user is looked up, and
     * either miss returns null. For a student, classCode is written to Firestore first and then
     * set on the returned copy, so the stored and returned values agree.
     */
    suspend fun validateAlumnoUserLogin(username: String, classCode: String): Usuario? {
        val codeSnapshot = db.collection("codigos")
            .whereEqualTo("codigo", classCode)
            .get()
            .await()
        if (codeSnapshot.isEmpty) return null

        val snapshot = db.collection("user")
            .whereEqualTo("nombre", username)
            .get()
            .await()
        if (snapshot.isEmpty) return null

        val doc = snapshot.documents.first()
        val user = doc.toObject(Usuario::class.java)
        // Only a student joins the class: another account comes back as it is, unchanged.
        if (user?.rol != "alumno") return user?.copy(id = doc.id)
        // update() changes only the classCode field and leaves the rest of the stored user as it
        // is.
        db.collection("user").document(doc.id)
            .update("classCode", classCode)
            .await()

        return user.copy(id = doc.id, classCode = classCode)
    }

    /**
     * Any exception is turned into null, so null stands both for an unknown username and for a
     * failed read.
     */
    suspend fun getUserByUsername(username: String): Usuario? {
        return try {
            val snapshot = db.collection("user")
                .whereEqualTo("nombre", username)
                .get()
                .await()
            if (snapshot.isEmpty) return null

            val doc = snapshot.documents.first()
            val user = doc.toObject(Usuario::class.java)
            // isApproved is taken from the raw field and overrides whatever toObject produced; a
            // missing field counts as false.
            val isApproved = doc.getBoolean("isApproved") ?: false
            user?.copy(id = doc.id, isApproved = isApproved)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches every professor and filters on the client; a professor with no isApproved field
     * counts as pending.
     */
    suspend fun getPendingProfessors(): List<Usuario> {
        val snapshot = db.collection("user")
            .whereEqualTo("rol", "profesor")
            .get()
            .await()

        return snapshot.documents.mapNotNull { doc ->
            val user = doc.toObject(Usuario::class.java)
            val isApproved = doc.getBoolean("isApproved") ?: false
            user?.copy(id = doc.id, isApproved = isApproved)
        }.filter { !it.isApproved }
    }

    /**
     * Same query and mapping as getPendingProfessors with the opposite filter, so every professor
     * that maps to a Usuario lands in exactly one of the two lists.
     */
    suspend fun getActiveProfessors(): List<Usuario> {
        val snapshot = db.collection("user")
            .whereEqualTo("rol", "profesor")
            .get()
            .await()

        return snapshot.documents.mapNotNull { doc ->
            val user = doc.toObject(Usuario::class.java)
            val isApproved = doc.getBoolean("isApproved") ?: false
            user?.copy(id = doc.id, isApproved = isApproved)
        }.filter { it.isApproved }
    }

    /**
     * An empty id returns at once without touching Firestore.
     */
    suspend fun approveUser(userId: String) {
        if (userId.isEmpty()) return
        db.collection("user").document(userId)
            .update("isApproved", true)
            .await()
    }

    suspend fun deleteUserById(userId: String) {
        if (userId.isEmpty()) return
        db.collection("user").document(userId)
            .delete()
            .await()
    }

    /**
     * Example: with puntosPorClase {A: 10, B: 5}, addPoints(u, 3, "A") writes {A: 13, B: 5}; a
     * class not yet in the map starts from 0 and becomes 3. Errors are printed, not thrown.
     */
    suspend fun addPoints(username: String, pointsToAdd: Int, classCode: String) {
        try {
            val snapshot = db.collection("user")
                .whereEqualTo("nombre", username)
                .get()
                .await()
            if (snapshot.isEmpty) return
            val doc = snapshot.documents[0]
            val puntosPorClase = (doc.get("puntosPorClase") as? Map<String, Any> ?: emptyMap()).toMutableMap()
            val currentValue = puntosPorClase[classCode] as Long? ?: 0L
            puntosPorClase[classCode] = currentValue + pointsToAdd
            db.collection("user").document(doc.id).update("puntosPorClase", puntosPorClase).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets rather than adds: with {A: 10}, points 4 for "A" leaves {A: 4}. Unlike addPoints,
     * errors reach the caller.
     */
    suspend fun updateUserPointsDirectly(username: String, points: Int, classCode: String) {
        val snapshot = db.collection("user").whereEqualTo("nombre", username).get().await()
        if (snapshot.isEmpty) return
        val doc = snapshot.documents[0]
        val puntosPorClase = (doc.get("puntosPorClase") as? Map<String, Any> ?: emptyMap()).toMutableMap()
        puntosPorClase[classCode] = points.toLong()
        db.collection("user").document(doc.id).update("puntosPorClase", puntosPorClase).await()
    }

    /**
     * Zeroes only this class's entry for every user whose classCode equals it, keeping other
     * classes' points in the same map. All updates go in one batch, so they commit together or not
     * at all.
     */
    suspend fun resetClassPoints(classCode: String) {
        val students = firebaseRepository.db.collection("user")
            .whereEqualTo("classCode", classCode)
            .get()
            .await()
        val batch = firebaseRepository.db.batch()
        for (doc in students.documents) {
            val ref = firebaseRepository.db.collection("user").document(doc.id)
            val puntosPorClase = (doc.get("puntosPorClase") as? Map<String, Any> ?: emptyMap()).toMutableMap()
            puntosPorClase[classCode] = 0L
            batch.update(ref, "puntosPorClase", puntosPorClase)
        }
        batch.commit().await()
    }

    /**
     * Clamps at zero: 5 coins and amount -8 store 0, not -3. A missing monedas field counts as 0.
     */
    suspend fun updateCoins(username: String, amount: Int) {
        try {
            val snapshot = db.collection("user")
                .whereEqualTo("nombre", username)
                .get()
                .await()
            if (snapshot.isEmpty) return
            val doc = snapshot.documents[0]
            val currentCoins = doc.getLong("monedas")?.toInt() ?: 0
            val newCoins = (currentCoins + amount).coerceAtLeast(0)
            db.collection("user").document(doc.id).update("monedas", newCoins).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores coins exactly as given, and errors reach the caller.
     */
    suspend fun setUserCoinsDirectly(username: String, coins: Int) {
        val snapshot = db.collection("user").whereEqualTo("nombre", username).get().await()
        if (snapshot.isEmpty) return
        val doc = snapshot.documents[0]
        db.collection("user").document(doc.id).update("monedas", coins).await()
    }

    /**
     * Returns 0 both for an unknown user and for a user with no monedas field.
     */
    suspend fun getUserCoins(username: String): Int {
        val snapshot = db.collection("user").whereEqualTo("nombre", username).get().await()
        if (snapshot.isEmpty) return 0
        val doc = snapshot.documents[0]
        return doc.getLong("monedas")?.toInt() ?: 0
    }

    /**
     * add() creates a document with a generated id, so adding the same code twice stores two
     * entries.
     */
    suspend fun addClassCode(code: String, owner: String) {
        val classData = mapOf("codigo" to code, "owner" to owner)
        db.collection("codigos").add(classData).await()
    }

    suspend fun getClassCodesByOwner(owner: String): List<String> {
        val snapshot = db.collection("codigos")
            .whereEqualTo("owner", owner)
            .get()
            .await()
        // Documents without a string "codigo" are dropped by mapNotNull.
        return snapshot.documents.mapNotNull { it.getString("codigo") }
    }

    suspend fun getAllClassCodes(): List<String> {
        val snapshot = db.collection("codigos").get().await()
        return snapshot.documents.mapNotNull { it.getString("codigo") }
    }

    /**
     * Deletes every document with this nombre, one at a time; a failure partway leaves the earlier
     * deletions done.
     */
    suspend fun deleteUser(username: String) {
        val snapshot = db.collection("user")
            .whereEqualTo("nombre", username)
            .get()
            .await()
        for (document in snapshot.documents) {
            db.collection("user").document(document.id).delete().await()
        }
    }

    /**
     * Builds each Usuario by hand: puntos is this class's entry in puntosPorClase, or 0 if absent,
     * and rol defaults to "alumno". Results are sorted highest first, so users with 12 and 30 come
     * back 30 then 12.
     */
    suspend fun getUsersByClassCode(classCode: String): List<Usuario> {
        val snapshot = firebaseRepository.db.collection("user")
            .whereEqualTo("classCode", classCode)
            .get()
            .await()

        return snapshot.documents.map { doc ->
            val puntosPorClase = (doc.get("puntosPorClase") as? Map<String, Any> ?: emptyMap())
                .mapValues { (it.value as Number).toLong().toInt() }
            Usuario(
                id = doc.id,
                nombre = doc.getString("nombre") ?: "",
                puntos = puntosPorClase[classCode] ?: 0,
                monedas = doc.getLong("monedas")?.toInt() ?: 0,
                puntosPorClase = puntosPorClase,
                classCode = doc.getString("classCode") ?: "",
                rol = doc.getString("rol") ?: "alumno"
            )
        }.sortedByDescending { it.puntos }
    }

    suspend fun saveGameRecord(record: GameRecord) {
        firebaseRepository.addDocument("game_history", record)
    }

    /**
     * Returns every record whose studentId matches; no match gives an empty list.
     */
    suspend fun getGameHistoryByStudent(studentId: String): List<GameRecord> {
        val snapshot = db.collection("game_history")
            .whereEqualTo("studentId", studentId)
            .get()
            .await()
        return snapshot.toObjects(GameRecord::class.java)
    }
}
