/*
 * Shows a heading built from the game type and class code, then either a loading spinner or the
 * lesson list taken from uiState, then a full-width back button. Each lesson row gets the same
 * class code, game type, view model and click callback, so row actions reach the caller's
 * LeccionViewModel.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelnefen.viewmodel.LeccionUiState
import com.pelnefen.viewmodel.LeccionViewModel

@Composable
fun ListLeccionesContent(
    padding: PaddingValues,
    tipoJuego: String,
    classCode: String,
    uiState: LeccionUiState,
    onLeccionClick: (String) -> Unit,
    viewModel: LeccionViewModel,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "Lecciones de $tipoJuego ($classCode)", style = MaterialTheme.typography.headlineSmall)
        Spacer(modifier = Modifier.height(16.dp))

        // While isLoading is true, the list is not composed at all, so lessons already held in
        // uiState stay hidden until loading ends.
        if (uiState.isLoading) {
            CircularProgressIndicator()
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows are keyed by index and read from uiState.lecciones at composition time; an
                // empty list yields no rows and no placeholder text.
                items(uiState.lecciones.size) { index ->
                    LeccionItem(
                        leccion = uiState.lecciones[index],
                        classCode = classCode,
                        tipoJuego = tipoJuego,
                        viewModel = viewModel,
                        onLeccionClick = onLeccionClick
                    )
                }
            }
        }

        // The weight takes whatever height the column has left, pushing the back button to the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) { ListLeccionesBackLabel() }
    }
}
