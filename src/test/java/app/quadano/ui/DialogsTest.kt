/*
 * Drives the resize and lock dialogs in a bare Compose host under Robolectric. Both resize tests
 * share one helper. It shows the dialog, taps Apply, reopens the dialog through a state flag,
 * moves the first slider and taps Apply again, recording every onResize call in order. The lock
 * test fills in the password fields and looks for the error texts the dialog shows.
 */
package app.quadano.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.quadano.data.HomeItem
import app.quadano.data.settings.AppPreference
import app.quadano.ui.dialogs.ResizeAppDialog
import app.quadano.ui.dialogs.ResizeWidgetDialog
import app.quadano.ui.dialogs.SettingsLockDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @get:Rule
    val rule = createComposeRule()

    /** Apply with nothing changed reports nothing; after the width slider moves it reports (item, rows, columns). */
    private fun checkResize(item: HomeItem, dialog: @Composable (onDismiss: () -> Unit, onResize: (HomeItem, Int, Int) -> Unit) -> Unit) {
        // Every onResize call is kept in order, so the assertions check both how many reports came
        // and what each one carried.
        val reports = mutableListOf<Triple<HomeItem, Int, Int>>()
        // shown is Compose state: onDismiss setting it false removes the dialog, and setting it
        // true recomposes the dialog back in.
        var shown by mutableStateOf(true)
        // The onDismiss lambda is the only thing that hides the dialog, so the dialog must call it
        // on Apply for the reopen step to mean anything.
        rule.setContent { if (shown) dialog({ shown = false }) { i, rows, columns -> reports += Triple(i, rows, columns) } }
        rule.onNodeWithText("Apply").performClick()
        assertEquals(emptyList<Any>(), reports)
        // The reopen runs on idle, so the first dismissal has finished before the dialog comes
        // back.
        rule.runOnIdle { shown = true }
        // The first node offering SetProgress is taken to be the width slider. It is asked for
        // progress 9, yet the label must then read 3 columns, below the value requested.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(9f) }
        rule.onNodeWithText("Width (columns): 3").assertExists()
        rule.onNodeWithText("Apply").performClick()
        // The single report must carry the same item, 1 row and 3 columns.
        assertEquals(listOf(Triple(item, 1, 3)), reports)
    }

    @Test
    fun resizeAppDialogReportsOnlyAChange() {
        // The app sits at row 2, column 2, and the dialog is given a grid of 4 by 4.
        val app = HomeItem.App(AppPreference("A", "a.app"), row = 2, column = 2)
        checkResize(app) { dismiss, resize -> ResizeAppDialog(app, 4, 4, dismiss, resize) }
    }

    @Test
    fun resizeWidgetDialogReportsOnlyAChange() {
        val widget = HomeItem.Widget(3, row = 1, column = 2)
        checkResize(widget) { dismiss, resize -> ResizeWidgetDialog(widget, 4, 4, dismiss, resize) }
    }

    @Test
    fun lockDialogRefusesAnEmptyAndAMismatchedPassword() {
        val confirmed = mutableListOf<String>()
        // With isLocked false, the dialog shows both a Password field and a Confirm password
        // field, and the test types into both.
        rule.setContent { SettingsLockDialog(isLocked = false, onDismiss = {}, onConfirm = { confirmed += it }) }
        // Tapping OK with both fields blank must show the empty-password error.
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Password cannot be empty").assertExists()
        rule.onNodeWithText("Password").performTextInput("1234")
        rule.onNodeWithText("Confirm password").performTextInput("4321")
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Passwords do not match").assertExists()
        // onConfirm must not have been called after either refusal.
        assertEquals(emptyList<String>(), confirmed)
    }
}
