/*
 * Shows three Compose dialogs: two that resize an app or widget tile on the home grid, and one
 * that takes a password to lock or unlock settings. Each resize dialog keeps column and row spans
 * in local state. It limits each slider so the item cannot pass the grid's right or bottom edge,
 * and reports the new spans only when Apply is pressed and they differ from the item's current
 * ones. The lock dialog validates its text fields locally and passes only an accepted password to
 * its caller.
 */
package app.quadano.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.quadano.data.HomeItem
import kotlin.math.roundToInt

/**
 * Dialog for resizing an app tile; the caller closes it by clearing the app it passes in.
 */
@Composable
fun ResizeAppDialog(
    app: HomeItem.App?,
    maxRows: Int,
    maxColumns: Int,
    onDismiss: () -> Unit,
    onResize: (HomeItem, Int, Int) -> Unit
) {
    // With no app, nothing is drawn, so a null argument works as the hidden state.
    if (app == null) return

    // The spans start at the app's current size when this point in the composition is first built,
    // and then live only in this dialog until Apply.
    val columns = remember { mutableIntStateOf(app.columnSpan) }
    val rows = remember { mutableIntStateOf(app.rowSpan) }
    // The item may only grow up to the edge of the grid
    val maxColWidth = maxColumns - app.column + 1
    // With maxColumns 4 and app.column 2, maxColWidth is 4 - 2 + 1 = 3; the same rule bounds rows.
    val maxRowHeight = maxRows - app.row + 1

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if (columns.intValue != app.columnSpan || rows.intValue != app.rowSpan) {
                    // The callback takes rows before columns, the reverse of the order the sliders
                    // appear in. Apply always dismisses, even when nothing changed and onResize is
                    // skipped.
                    onResize(app, rows.intValue, columns.intValue)
                }
                onDismiss()
            }) {
                Text("Apply")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text("Resize App") },
        text = {
            Column {
                Text("Width (columns): ${columns.intValue}")
                // steps counts the stops between the two ends. For a range of 1..5, steps = 3
                // gives the whole-number stops 1, 2, 3, 4, 5. When the limit is 1 or 2, steps
                // clamps to 0, leaving only the ends. roundToInt and coerceIn in onValueChange
                // keep the stored value an integer inside the limit.
                Slider(
                    value = columns.intValue.toFloat(),
                    onValueChange = { columns.intValue = it.roundToInt().coerceIn(1, maxColWidth) },
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    valueRange = 1f..maxColWidth.toFloat(),
                    steps = (maxColWidth - 2).coerceAtLeast(0)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text("Height (rows): ${rows.intValue}")
                Slider(
                    value = rows.intValue.toFloat(),
                    onValueChange = { rows.intValue = it.roundToInt().coerceIn(1, maxRowHeight) },
                    modifier = Modifier.padding(top = 4.dp),
                    valueRange = 1f..maxRowHeight.toFloat(),
                    steps = (maxRowHeight - 2).coerceAtLeast(0)
                )
            }
        }
    )
}

/**
 * Works the same as ResizeAppDialog, but for a widget: the same edge limits, the same
 * rows-then-columns callback order, and dismissal on Apply.
 */
@Composable
fun ResizeWidgetDialog(
    widget: HomeItem.Widget?,
    maxRows: Int,
    maxColumns: Int,
    onDismiss: () -> Unit,
    onResize: (HomeItem, Int, Int) -> Unit
) {
    // A null widget draws nothing, so the dialog shows only while the caller holds a widget.
    if (widget == null) return

    val columns = remember { mutableIntStateOf(widget.columnSpan) }
    val rows = remember { mutableIntStateOf(widget.rowSpan) }
    // The widget may only grow up to the edge of the grid
    val maxColWidth = maxColumns - widget.column + 1
    val maxRowHeight = maxRows - widget.row + 1

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if (columns.intValue != widget.columnSpan || rows.intValue != widget.rowSpan) {
                    // onResize gets the widget itself as a HomeItem, so one handler can serve both
                    // resize dialogs.
                    onResize(widget, rows.intValue, columns.intValue)
                }
                onDismiss()
            }) {
                Text("Apply")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text("Resize Widget") },
        text = {
            Column {
                Text("Width (columns): ${columns.intValue}")
                Slider(
                    value = columns.intValue.toFloat(),
                    onValueChange = { columns.intValue = it.roundToInt().coerceIn(1, maxColWidth) },
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    valueRange = 1f..maxColWidth.toFloat(),
                    steps = (maxColWidth - 2).coerceAtLeast(0)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text("Height (rows): ${rows.intValue}")
                // The height slider uses the same stop formula as the width slider. For a limit of
                // 2, it gives steps 0 and stops at 1 and 2.
                Slider(
                    value = rows.intValue.toFloat(),
                    onValueChange = { rows.intValue = it.roundToInt().coerceIn(1, maxRowHeight) },
                    modifier = Modifier.padding(top = 4.dp),
                    valueRange = 1f..maxRowHeight.toFloat(),
                    steps = (maxRowHeight - 2).coerceAtLeast(0)
                )
            }
        }
    )
}

/**
 * isLocked picks the mode. When true, one field unlocks settings. When false, a second field must
 * match before a new lock password is accepted.
 */
@Composable
fun SettingsLockDialog(
    isLocked: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // All three text values start empty and are kept across recompositions, but not across
    // removing and reshowing the dialog.
    var password by remember { mutableStateOf("") }
    var validationError by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }

    Dialog(onDismissRequest = onDismiss) {
        Card {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = if (isLocked) "Unlock settings" else "Lock settings",
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Each edit clears any shown error, so a message stays only until the user types
                // again.
                OutlinedTextField(
                    value = password,
                    onValueChange = {
                        password = it
                        validationError = ""
                    },
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation()
                )
                // The confirm field appears only when setting a lock, so unlock mode never checks
                // it.
                if (!isLocked) {
                    OutlinedTextField(
                        value = confirmPassword,
                        onValueChange = {
                            confirmPassword = it
                            validationError = ""
                        },
                        label = { Text("Confirm password") },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation()
                    )
                }
                // An empty string means no error, so the message row takes no space until
                // validation fails.
                if (validationError.isNotEmpty()) {
                    Text(
                        text = validationError,
                        color = MaterialTheme.colorScheme.error
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismiss) {
                        Text("Cancel")
                    }
                    // Checks run in order: an empty password is reported before a mismatch. In
                    // lock mode, "abc" against "abd" shows "Passwords do not match".
                    TextButton(onClick = {
                        if (password.isEmpty()) {
                            validationError = "Password cannot be empty"
                        } else if (!isLocked && password != confirmPassword) {
                            validationError = "Passwords do not match"
                        } else {
                            // The dialog does not close itself here. Closing and checking the
                            // password are left to the caller through onConfirm.
                            onConfirm(password)
                        }
                    }) {
                        Text("OK")
                    }
                }
            }
        }
    }
}
