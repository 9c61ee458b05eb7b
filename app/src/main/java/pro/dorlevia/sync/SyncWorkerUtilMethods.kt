/*
 * Schedules SyncWorker as unique periodic work named by SyncWorker.TAG, repeating every
 * WORK_INTERVAL_H hours after the caller's delay in minutes. The caller's
 * ExistingPeriodicWorkPolicy decides whether an already enqueued chain is kept or replaced.
 */
package pro.dorlevia.sync

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import pro.dorlevia.pod.euvic.AppMain

fun startWorker(
    context: Context,
    existingWorkPolicy: ExistingPeriodicWorkPolicy,
    delay: Long
): Operation {
    AppMain.getInstance().logger.debug("Starting user data sync worker")
    return WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        SyncWorker.TAG,
        existingWorkPolicy,
        buildSyncWorker(delay)
    )
}

/**
 * A run that returns retry is retried with linear backoff, waiting 15, 30, 45 minutes and so on as
 * attempts grow.
 */
private fun buildSyncWorker(delay: Long): PeriodicWorkRequest {
    return PeriodicWorkRequestBuilder<SyncWorker>(
        SyncWorker.WORK_INTERVAL_H,
        TimeUnit.HOURS
    )
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            SyncWorker.BACKOFF_VALUE_M,
            TimeUnit.MINUTES
        )
        .setInitialDelay(delay, TimeUnit.MINUTES)
        .addTag(SyncWorker.TAG)
        .build()
}
