/*
 * Holds four untyped captured values and an id, and when invoked casts them to the types that id
 * expects before running one of four actions: confirming a settings dialog, moving background work
 * to the foreground, selecting an app from a menu, or opening the system details page for an app.
 * The last two both close the menu and clear the selected app afterwards. The work case returns
 * null, and the others return their handler's result or Unit.
 */
package app.quadano.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.compose.runtime.MutableState
import androidx.datastore.core.Api26Impl
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.utils.WakeLocks
import androidx.work.impl.utils.WorkForegroundUpdater

import app.quadano.data.AppModel
import app.quadano.ui.viewmodels.SettingsViewModel

import java.util.UUID

import kotlin.generationalId

import kotlinx.coroutines.CoroutineScope

class SettingsScreenLambda32(val first: Any, val second: Any, val third: Any, val fourth: Any, val classId: Int) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> onDialogConfirm(first as CoroutineScope, second as SettingsViewModel, third as MutableState<String>, fourth as MutableState<Int>)
        1 -> {
            val updater = first as WorkForegroundUpdater
            val uuid = second as UUID
            val info = third as ForegroundInfo
            val context = fourth as Context
            val workSpecId = uuid.toString()
            val workSpec = updater.mWorkSpecDao.getWorkSpec(workSpecId)
            // Fails fast when the work record is missing or already finished, since a foreground
            // request only applies to work that is still running.
            if (workSpec == null || workSpec.state.isFinished) {
                throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            val processor = updater.mForegroundProcessor
            // Holds the processor lock so that removal from the enqueued map and insertion into
            // the foreground map happen together for any code that also takes this lock.
            synchronized(processor.mLock) {
                Logger.LogcatLogger.get().info(Processor.TAG, "Moving WorkSpec ($workSpecId) to the foreground")
                val wrapper = processor.mEnqueuedWorkMap.remove(workSpecId) as WorkerWrapper?
                if (wrapper != null) {
                    // Creates and acquires the wake lock only while none is held, so several
                    // foreground workers share one lock.
                    if (processor.mForegroundLock == null) {
                        val lock = WakeLocks.newWakeLock(processor.mAppContext, "ProcessorForegroundLck")
                        processor.mForegroundLock = lock
                        lock.acquire()
                    }
                    processor.mForegroundWorkMap.put(workSpecId, wrapper)
                    val startIntent = SystemForegroundDispatcher.createStartForegroundIntent(processor.mAppContext, wrapper.workSpec.generationalId(), info)
                    val appContext = processor.mAppContext
                    // API level 26 and later require startForegroundService for a service that
                    // will enter the foreground, while older levels use startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Api26Impl.startForegroundService(appContext, startIntent)
                    } else {
                        appContext.startService(startIntent)
                    }
                }
            }
            // Sends this notification intent even when no enqueued wrapper was found, carrying the
            // notification, its id and service type, and the work's id and generation.
            val id = workSpec.generationalId()
            val intent = Intent(context, SystemForegroundService::class.java)
            intent.action = "ACTION_NOTIFY"
            intent.putExtra("KEY_NOTIFICATION_ID", info.mNotificationId)
            intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.mForegroundServiceType)
            intent.putExtra("KEY_NOTIFICATION", info.mNotification)
            intent.putExtra("KEY_WORKSPEC_ID", id.workSpecId)
            intent.putExtra("KEY_GENERATION", id.generation)
            context.startService(intent)
            null
        }
        2 -> {
            val onSelect = first as (AppModel) -> Unit
            val model = second as AppModel
            val showingMenu = third as MutableState<Boolean>
            val selectedApp = fourth as MutableState<AppModel?>
            // Runs the selection callback before hiding the menu and clearing the selection, so
            // the callback runs while that menu state is still set.
            onSelect(model)
            showingMenu.value = false
            selectedApp.value = null
            Unit
        }
        else -> {
            val context = first as Context
            val model = second as AppModel
            val showingMenu = third as MutableState<Boolean>
            val selectedApp = fourth as MutableState<AppModel?>
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.fromParts("package", model.appPackage, null)
            // Adds the new-task flag because the context used to start the activity may not be an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            showingMenu.value = false
            selectedApp.value = null
            Unit
        }
    }
}
