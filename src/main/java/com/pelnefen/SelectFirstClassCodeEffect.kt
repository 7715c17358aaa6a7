/*
 * Suspending effect body that picks the first loaded class code as the default selection.
 */
package com.pelnefen

import com.pelnefen.viewmodel.ClassCodeListViewModel

import kotlinx.coroutines.CoroutineScope

class SelectFirstClassCodeEffect(
    private val classCodeVM: ClassCodeListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when no codes are loaded or one is already selected.
        if (classCodeVM.classCodes.isNotEmpty() && classCodeVM.selectedCode == null) {
            classCodeVM.selectCode(classCodeVM.classCodes.first())
        }
    }
}
