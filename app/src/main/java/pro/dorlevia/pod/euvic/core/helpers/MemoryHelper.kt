/*
 * Decides whether a file's size in MB fits within the heap the JVM can still grow into.
 */
package pro.dorlevia.pod.euvic.core.helpers

import java.io.File

object MemoryHelper
{
    fun checkMemoryIsAvailable(f: File): Boolean {
        // A 5 MB margin is added: with 6 MB free, a 10 MB file passes because 11 > 10.
        return getFreeMem() + 5 > getFileMemory(f)
    }

    private fun getFreeMem(): Long {
        val runtime = Runtime.getRuntime()
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val maxHeapSizeInMB = runtime.maxMemory() / 1048576L

        return maxHeapSizeInMB - usedMemInMB
    }

    private fun getFileMemory(file: File): Double
    {
        return file.length() / (1024) / (1024).toDouble()
    }
}
