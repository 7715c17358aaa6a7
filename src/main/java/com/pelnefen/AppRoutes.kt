/*
 * Holds the route strings that name each screen of the app as compile-time constants, so every
 * caller uses the same spelling. Routes for adding and editing the same kind of item share a
 * prefix and differ only in their last segment, for example add_vocab/add and add_vocab/edit.
 * Segments in braces are placeholders rather than literal text, and must be filled with real
 * values before the route names a concrete screen.
 */
package com.pelnefen

object AppRoutes {
    const val REGISTER_PROFESOR = "register_profesor"
    const val LOGIN_PROFESOR = "login_profesor"
    const val OPCIONES_PROFESORA = "opciones_profesora"
    const val LOGIN_ALUMNO = "login"
    const val REGISTER = "register"
    /**
     * The {username} segment must be replaced when navigating, for example home/student1, because
     * the template itself is not a usable destination.
     */
    const val HOME = "home/{username}"
    const val VOCABULARIO = "vocabulario"
    const val FLASHCARD = "flashcard"
    const val QUIZ = "quiz"
    /**
     * Both placeholders take the numbers of a result, so a score of 7 out of 10 becomes
     * summary/7/10.
     */
    const val SUMMARY = "summary/{score}/{total}"
    const val SETTINGS = "settings"
    const val ADMIN_DASHBOARD = "admin_dashboard"
    const val LIST_VOCAB = "list_vocab"
    const val ADD_VOCAB_ADD = "add_vocab/add"
    const val ADD_VOCAB_EDIT = "add_vocab/edit"
    const val LIST_FLASHCARD = "list_flashcard"
    const val ADD_FLASHCARD_ADD = "add_flashcard/add"
    const val ADD_FLASHCARD_EDIT = "add_flashcard/edit"
    const val ADD_CLASS_CODE = "add_class_code"
    const val LIST_QUIZ = "list_quiz"
    const val ADD_QUIZ_EDIT = "add_quiz/edit"
    const val ADD_QUIZ_ADD = "add_quiz/add"
    const val RANKING = "ranking/{classCode}"
    const val HISTORY_SUMMARY_DETAIL = "history_summary_detail/{score}/{total}"
    const val LIST_ALUMNOS = "list_alumnos/{classCode}"
    /**
     * Takes two arguments in a fixed order: the student id first, then the name.
     */
    const val STUDENT_HISTORY = "student_history/{studentId}/{studentName}"
    const val WELCOME = "welcome"
    const val FRASE_MODE_SELECTOR = "frase_mode_selector"
    const val FRASE_COMPLETAR_GAME = "frase_completar_game"
    const val FRASES_OPCIONES = "frases_opciones"
    const val LIST_FRASE_COMPLETAR = "list_frase_completar"
    const val ADD_FRASE_COMPLETAR_ADD = "add_frase_completar/add"
    const val ADD_FRASE_COMPLETAR_EDIT = "add_frase_completar/edit"
    const val LIST_FRASE_OPCIONES = "list_frase_opciones"
    const val ADD_FRASE_OPCIONES_ADD = "add_frase_opciones/add"
    const val ADD_FRASE_OPCIONES_EDIT = "add_frase_opciones/edit"
    const val CONJUGACION_MODE_SELECTOR = "conjugacion_mode_selector"
    const val CONJUGACION_COMPLETAR_GAME = "conjugacion_completar_game"
    const val CONJUGACION_OPCIONES = "conjugacion_opciones"
    const val LIST_CONJUGACION_COMPLETAR = "list_conjugacion_completar"
    const val ADD_CONJUGACION_COMPLETAR_ADD = "add_conjugacion_completar/add"
    const val ADD_CONJUGACION_COMPLETAR_EDIT = "add_conjugacion_completar/edit"
    const val LIST_CONJUGACION = "list_conjugacion"
    const val ADD_CONJUGACION_ADD = "add_conjugacion/add"
    const val ADD_CONJUGACION_EDIT = "add_conjugacion/edit"
}
