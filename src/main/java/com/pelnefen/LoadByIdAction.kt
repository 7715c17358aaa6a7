/*
 * Suspend action that loads the entry for idForEdit into the ViewModel, and does nothing when the
 * id is null.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddFraseCompletarViewModel

internal class LoadByIdAction(
    private val idForEdit: String?,
    private val vm: AddFraseCompletarViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        idForEdit?.let { vm.loadById(it) }
    }
}
