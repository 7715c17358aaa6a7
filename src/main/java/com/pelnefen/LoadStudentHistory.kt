/*
 * Passes the student's identifier and name to the view model's history load, as a suspending call.
 */
package com.pelnefen

import com.pelnefen.viewmodel.StudentHistoryViewModel

internal suspend fun loadStudentHistory(
    vm: StudentHistoryViewModel,
    studentId: String,
    studentName: String
) {
    vm.loadHistory(studentId, studentName)
}
