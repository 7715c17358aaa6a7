package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.VocabViewModel

// Loads the vocabulary of the current class
internal suspend fun vocabLoadEffect(
    viewModel: VocabViewModel,
    currentClassCode: MutableState<String>,
){ viewModel.loadVocabs(currentClassCode.value) }
