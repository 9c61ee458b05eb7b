/*
 * Loading outcome: Success names the activity class to open next; Error carries no data.
 */
package com.lorlara.translations.ui.loadingActivity

sealed class LoadingState {
    data class Success(val navigationClass: Class<*>) : LoadingState()
    object Error : LoadingState()
}
