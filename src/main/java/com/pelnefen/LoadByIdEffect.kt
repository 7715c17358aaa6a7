/*
 * A suspend wrapper that loads the item with this id into the view model, and does nothing when
 * the id is null.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

class LoadByIdEffect(
    private val id: String?,
    private val vm: AddConjugacionCompletarViewModel
) {
    suspend fun invoke() { id?.let { vm.loadById(it) } }
}
