package app.quadano.data.repository

import android.util.Log
import androidx.work.impl.constraints.ConstraintsState
import app.quadano.data.HomeLayout
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlowHandlers {
    // Catch block in getHomeLayout
    suspend fun catchError(collector: FlowCollector<HomeLayout>, e: Throwable) {
        // Read failures do not end the flow. They are logged, and a default-constructed HomeLayout
        // is emitted in place of the stored one.
        Log.e("SettingsRepo", "Error reading HomeLayout", e)
        collector.emit(HomeLayout())
    }

    // Combine block: emits the first state that isn't ConstraintsMet, or ConstraintsMet if all are
    suspend fun combineStates(collector: FlowCollector<ConstraintsState>, states: Array<ConstraintsState>) {
        // Array order decides which unmet state wins. An empty array yields ConstraintsMet.
        val state = states.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
        collector.emit(state)
    }
}
