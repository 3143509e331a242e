package app.quadano.ui.screens

import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.quadano.data.settings.AppPreference

/** The launchable apps, by name; a tap hands the app to onSelect, back to onBack. */
@Composable
fun AppSelectionScreen(onSelect: (AppPreference) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val apps = remember {
        val packageManager = context.packageManager
        packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { AppPreference(it.loadLabel(packageManager).toString(), it.activityInfo.packageName, it.activityInfo.name) }
            .sortedBy { it.label.lowercase() }
    }
    BackHandler(onBack = onBack)
    Surface(Modifier.fillMaxSize()) {
        LazyColumn {
            items(apps) { app ->
                Text(app.label, Modifier.fillMaxWidth().clickable { onSelect(app) }.padding(16.dp))
            }
        }
    }
}
