/*
 * Shows a full-width red banner with the no-connection message. init sets its text, colours and
 * layout, then starts observing ConnectionChecker's state flow in the hosting activity's lifecycle
 * scope. A true state hides the banner and a false state shows it.
 */
package pro.dorlevia.pod.euvic.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.connectionChecker.ConnectionChecker

class ConnectionStateNotificationView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    init {
        this.text = context.getString(R.string.no_internet_connection)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setBackgroundColor(ContextCompat.getColor(context, R.color.st_red))
        this.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textAlignment = TEXT_ALIGNMENT_CENTER
        observeConnection()
    }

    /**
     * Observes only when the context is an AppCompatActivity. Otherwise the banner stays visible
     * from init. Updates pause while the activity is not resumed.
     */
    private fun observeConnection() {
        (context as? AppCompatActivity)?.apply {
            lifecycleScope.launchWhenResumed {
                ConnectionChecker.connectionStateEvent.collectLatest { state ->
                    visibility = if (state) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
