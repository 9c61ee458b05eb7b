// Stands in for com.google.firebase.perf.ktx from firebase-perf-ktx, which the registry doesn't serve: the
// Firebase.performance extension, handing on to the served firebase-perf.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

/** The default FirebasePerformance instance. */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
