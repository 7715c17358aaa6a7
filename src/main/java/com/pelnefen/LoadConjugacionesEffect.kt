/*
 * Suspending helper that hands the class code, unchanged, to the view model's
 * loadConjugacionesByClassCode.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionViewModel

suspend fun loadConjugacionesEffect(vm: AddConjugacionViewModel, classCode: String) {
    vm.loadConjugacionesByClassCode(classCode)
}
