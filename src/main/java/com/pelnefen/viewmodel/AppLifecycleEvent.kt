/*
 * Two events a session can emit: started, with its class code and username, or ended.
 */
package com.pelnefen.viewmodel

sealed class AppLifecycleEvent {
    data class SessionStarted(val classCode: String, val username: String) : AppLifecycleEvent()
    object SessionEnded : AppLifecycleEvent()
}
