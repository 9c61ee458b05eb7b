/*
 * Gives an Activity or Fragment typed properties for the five views of the messages screen: the
 * connection banner, header, message list, text input and send button. Each public property casts
 * its receiver to AndroidExtensionsBase, then resolves the view by its R.id through
 * findViewByIdCached. It passes that same object both as receiver and as the first argument. An
 * Activity or Fragment that does not implement AndroidExtensionsBase therefore fails with
 * ClassCastException on first access. Nothing is stored in this file; each read goes through the
 * lookup call.
 */
package kotlinx.android.synthetic.main.activity_messages

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * File-private form for a receiver already typed as AndroidExtensionsBase, so it needs no cast and
 * is not visible outside this file.
 */
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The class token fixes the result type as ConnectionStateNotificationView, so callers use the
 * custom view's members without casting it themselves.
 */
val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

/**
 * The cast applies to the Fragment itself, not its host Activity, so the Fragment subclass must
 * implement AndroidExtensionsBase.
 */
val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

private val AndroidExtensionsBase.activity_messages_header: View
    get() = findViewByIdCached(this, R.id.activity_messages_header, View::class.java)

val Activity.activity_messages_header: View
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_header, View::class.java)
    }

val Fragment.activity_messages_header: View
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_header, View::class.java)
    }

private val AndroidExtensionsBase.activity_messages_list: ListView
    get() = findViewByIdCached(this, R.id.activity_messages_list, ListView::class.java)

val Activity.activity_messages_list: ListView
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_list, ListView::class.java)
    }

val Fragment.activity_messages_list: ListView
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_list, ListView::class.java)
    }

private val AndroidExtensionsBase.activity_messages_message_input: EditText
    get() = findViewByIdCached(this, R.id.activity_messages_message_input, EditText::class.java)

/**
 * Typed as EditText, so callers can read or clear the typed message directly.
 */
val Activity.activity_messages_message_input: EditText
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_message_input, EditText::class.java)
    }

val Fragment.activity_messages_message_input: EditText
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_message_input, EditText::class.java)
    }

private val AndroidExtensionsBase.activity_messages_send_button: ImageView
    get() = findViewByIdCached(this, R.id.activity_messages_send_button, ImageView::class.java)

/**
 * The send control is typed as ImageView, so click listeners and image changes need no cast.
 */
val Activity.activity_messages_send_button: ImageView
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_send_button, ImageView::class.java)
    }

val Fragment.activity_messages_send_button: ImageView
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_messages_send_button, ImageView::class.java)
    }
