/*
 * Suspending helper that passes a class code to the vocabulary view model's setClassCode.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddVocabViewModel

suspend fun setVocabClassCode(vm: AddVocabViewModel, classCode: String) {
    vm.setClassCode(classCode)
}
