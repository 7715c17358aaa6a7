/*
 * Shows the director's dashboard from AdminViewModel's uiState: a loading spinner, the pending
 * teacher requests with approve and delete buttons, the active teachers with a delete button, and
 * a log-out link. Button taps only call view model methods, and the lists change only when a new
 * state is read on a later composition. ProfessorRow is the shared card layout, and the buttons
 * for each list are passed into it as a slot.
 */
package com.pelnefen.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.Usuario
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.AdminViewModel
import com.pelnefen.ui.components.MessageToast

/**
 * Panel del Director: solicitudes pendientes (aprobar o eliminar) y profesoras activas (eliminar).
 * Messages show once as a Toast.
 */
@Composable
fun AdminDashboardScreen(viewModel: AdminViewModel, onNavigateWelcome: () -> Unit) {
    val state = viewModel.uiState.value

    // clearMessage is passed as MessageToast's second argument, so the view model can drop the
    // message after it appears.
    MessageToast(state.message, { viewModel.clearMessage() })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Panel del Director", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        // The spinner is drawn in addition to the lists below, not instead of them, so whatever
        // the state already holds stays on screen while loading.
        if (state.isLoading) CircularProgressIndicator(color = Color.White)

        Text("Solicitudes pendientes", color = Color.White, fontSize = 20.sp)
        if (state.pendingRequests.isEmpty()) Text("No hay solicitudes pendientes", color = Color.White)
        // Each pending user gets two buttons. Both lambdas capture that user, so a tap acts on the
        // row that was tapped.
        state.pendingRequests.forEach { user ->
            ProfessorRow(user) {
                Button(onClick = { viewModel.approveProfessor(user) }) { Text("Aprobar") }
                // The same deleteProfessor call serves both lists, so rejecting a request and
                // removing an active teacher go through one view model method.
                Button(onClick = { viewModel.deleteProfessor(user) }) { Text("Eliminar") }
            }
        }

        Text("Profesoras activas", color = Color.White, fontSize = 20.sp)
        if (state.activeProfessors.isEmpty()) Text("No hay profesoras activas", color = Color.White)
        // Active teachers get only the delete button; approving applies to the pending list alone.
        state.activeProfessors.forEach { user ->
            ProfessorRow(user) {
                Button(onClick = { viewModel.deleteProfessor(user) }) { Text("Eliminar") }
            }
        }

        // Cerrar sesión only calls onNavigateWelcome; this screen calls no view model method for
        // it.
        TextButton(onClick = onNavigateWelcome) { Text("Cerrar sesión", color = Color.White) }
    }
}

/** One teacher on a card: the name, then the actions. */
@Composable
private fun ProfessorRow(user: Usuario, actions: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CardBackground, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) gives the name all the space the buttons leave, so the buttons keep their
        // natural width at the right and a long name wraps instead of pushing them off the card.
        Text(user.nombre, color = Color.White, fontSize = 18.sp, modifier = Modifier.weight(1f))
        // The slot runs inside the Row, so the passed buttons line up horizontally after the name
        // with 8.dp between them.
        actions()
    }
}
