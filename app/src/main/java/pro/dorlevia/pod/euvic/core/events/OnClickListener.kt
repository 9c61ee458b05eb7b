/*
 * Callback with one onClick method; the in variance lets a listener for a supertype stand in for a
 * subtype.
 */
package pro.dorlevia.pod.euvic.core.events

interface OnClickListener<in T> {
    fun onClick(item: T)
}
