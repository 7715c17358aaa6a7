/*
 * Loads the conjugation for a non-null id into the view model; null skips loading.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadConjugacionEffect(id: String?, vm: AddConjugacionViewModel) {
    id?.let { vm.loadConjugacionById(it) }
}
