/*
 * Callback taking a Throwable that forwards it to the task activity's onSwapJobCompleted.
 */
package pro.dorlevia.pod.euvic.activities

internal class SendSwapStatusFunction(private val receiver: TasksActivity) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        receiver.onSwapJobCompleted(error)
    }
}
