/*
 * Loads vocabulary into the view model only when an id is present.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddVocabViewModel

suspend fun loadVocabByIdEffect(id: String?, vm: AddVocabViewModel) {
    id?.let { vm.loadVocabById(it) }
}
