package app.quadano.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The app's name and version, for UiEvent.ShowDialog("ABOUT"). */
@Composable
fun AboutDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val packageManager = context.packageManager
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(context.applicationInfo.loadLabel(packageManager).toString()) },
        text = { Text("Version " + packageManager.getPackageInfo(context.packageName, 0).versionName) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } }
    )
}
