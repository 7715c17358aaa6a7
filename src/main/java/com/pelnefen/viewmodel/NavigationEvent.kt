/*
 * A closed set of navigation events, holding only a singleton for the completion screen.
 */
package com.pelnefen.viewmodel

sealed class NavigationEvent {
    object NavigateToCompletionScreen : NavigationEvent()
}
