/*
 * Gives Activity and Fragment code typed access to the two TextViews of the list_item_apiurls
 * layout. A private inline helper for each id calls findViewByIdCached, and the public overloads
 * cast the receiver to AndroidExtensionsBase and delegate to that helper.
 */
package kotlinx.android.synthetic.main.list_item_apiurls

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

private inline fun AndroidExtensionsBase.getList_item_apiurls_api_name(): TextView {
  return findViewByIdCached(this, R.id.list_item_apiurls_api_name, TextView::class.java)
}

public fun Activity.getList_item_apiurls_api_name(): TextView {
  return (this as AndroidExtensionsBase).getList_item_apiurls_api_name()
}

public fun Fragment.getList_item_apiurls_api_name(): TextView {
  return (this as AndroidExtensionsBase).getList_item_apiurls_api_name()
}

/**
 * Like the name accessor above, both overloads throw ClassCastException before the lookup if the
 * receiver is not an AndroidExtensionsBase.
 */
private inline fun AndroidExtensionsBase.getList_item_apiurls_api_url(): TextView {
  return findViewByIdCached(this, R.id.list_item_apiurls_api_url, TextView::class.java)
}

public fun Activity.getList_item_apiurls_api_url(): TextView {
  return (this as AndroidExtensionsBase).getList_item_apiurls_api_url()
}

public fun Fragment.getList_item_apiurls_api_url(): TextView {
  return (this as AndroidExtensionsBase).getList_item_apiurls_api_url()
}
