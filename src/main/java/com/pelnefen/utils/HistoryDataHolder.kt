/*
 * One shared list in a process-wide object; it starts empty and keeps the last list assigned until
 * it is replaced.
 */
package com.pelnefen.utils

import com.pelnefen.model.QuestionSummary

/**
 * Carries the answers of the game picked in a student's history to its summary screen, which
 * the route "history_summary_detail/{score}/{total}" cannot carry.
 */
object HistoryDataHolder {
    var selectedSummary: List<QuestionSummary> = emptyList()
}
