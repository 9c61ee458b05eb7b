/*
 * Hides the task screen's progress dialog when run, and does nothing else.
 */
package pro.dorlevia.pod.euvic.activities

internal class RefreshAdapterCoroutine(
	private val activity: TasksActivity
) {
	fun run() {
		activity.hideProgressDialog()
	}
}
