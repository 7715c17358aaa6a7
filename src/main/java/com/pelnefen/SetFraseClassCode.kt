/*
 * Suspending helper that passes a class code to the phrase-options view model.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddFraseOpcionesViewModel

suspend fun setFraseClassCode(vm: AddFraseOpcionesViewModel, classCode: String) {
    vm.setClassCode(code=classCode)
}
