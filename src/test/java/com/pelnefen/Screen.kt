/*
 * Extension functions on the compose test rule that find elements by the text or description a
 * user sees and act on them. Each one ends in waitForIdle, so the next step sees a settled screen.
 * tap, near and toggle share press, which scrolls where it can and then clicks. type clears a
 * field before typing, and back and pick reach the activity on its UI thread. texts reads the
 * semantic trees of every window, so tests can assert on what is shown, dialogs included.
 */
package com.pelnefen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import org.robolectric.Shadows
import java.io.File

/** Test helpers that act on the screen as a user does: by visible text. */
typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/**
 * Every text the screen shows, field contents in brackets, in tree order over all windows; with
 * [all] (the device's printout) also content descriptions as <…> and switch states as (On)/(Off).
 */
fun AppRule.texts(all: Boolean = false): List<String> {
    // Settles the app first, so the read reflects the last action.
    waitForIdle()
    val out = mutableListOf<String>()
    fun walk(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        // Brackets set field contents apart from labels: [sol] is a field holding sol.
        n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "[${it.text}]" }
        if (all) n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "<$it>" }
        n.children.forEach(::walk)
        if (all) n.config.getOrNull(SemanticsProperties.ToggleableState)?.let { out += "($it)" } // after its label
    }
    // The unmerged tree keeps each text on its own node, and there is one root per window.
    onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
    return out
}

/** Taps the [index]-th clickable element showing [text] or described by it (substring allowed). */
fun AppRule.tap(text: String, substring: Boolean = false, index: Int = 0) {
    // Only clickable nodes match, so a label and its button do not both count; index picks among
    // the matches.
    press(onAllNodes((hasText(text, substring) or hasContentDescription(text, substring)) and hasClickAction())[index])
}

/** Taps the [index]-th clickable element beside the first element showing [text]: its children, then its siblings. */
fun AppRule.near(text: String, index: Int = 0) {
    // Only the first node showing exactly [text] is used; [0] throws when no node shows it.
    val node = onAllNodes(hasText(text)).fetchSemanticsNodes()[0]
    // The node's children come before its siblings, and the node itself is left out.
    val beside = node.children + node.parent?.children.orEmpty().filter { it.id != node.id }
    // A node counts as clickable when it carries an OnClick action; [index] counts only these.
    val id = beside.filter { SemanticsActions.OnClick in it.config }[index].id
    // Matched by semantics id, so press acts on this exact node.
    press(onNode(SemanticsMatcher("node $id") { it.id == id }))
}

/** Flips the [index]-th switch on the screen. */
fun AppRule.toggle(index: Int = 0) = press(onAllNodes(isToggleable())[index])

/** Scrolls [node] into view where it can, clicks it and waits for the app. */
private fun AppRule.press(node: SemanticsNodeInteraction) {
    // performScrollTo throws outside a scrollable container; the failure is dropped and the click
    // is tried anyway.
    runCatching { node.performScrollTo() }
    node.performClick()
    waitForIdle()
}

/** Replaces the contents of the text field labelled [label] with [value]. */
fun AppRule.type(label: String, value: String) {
    // A field is found by the text it shows, its label, among nodes that accept text input; the
    // first match wins.
    val field = onAllNodes(hasSetTextAction() and hasText(label))[0]
    runCatching { field.performScrollTo() }
    // Clearing first makes this a replace rather than an append.
    field.performTextClearance()
    field.performTextInput(value)
    waitForIdle()
}

/** The system back button. */
fun AppRule.back() {
    // Goes through the dispatcher on the UI thread, so the app's back handlers run as they would
    // on a device.
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}

/** Answers the open picker (the image picker of the flashcard form) with [file], as the device's gallery does. */
fun AppRule.pick(file: File) {
    val shadow = Shadows.shadowOf(activity)
    // Takes the latest activity started for a result, and fails with an error when the app started
    // none.
    val request = shadow.nextStartedActivityForResult ?: error("no picker is open")
    // Sends RESULT_OK with the file's absolute URI as data, as a gallery result.
    runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file.absoluteFile))) }
    waitForIdle()
}
