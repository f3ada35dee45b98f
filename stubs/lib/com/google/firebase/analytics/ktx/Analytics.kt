// Stand-in for firebase-analytics-ktx (com.google.firebase:firebase-analytics-ktx, not served
// here); written for this project. Only the `Firebase.analytics` accessor, as the ktx library
// defines it, over the served FirebaseAnalytics class.
package com.google.firebase.analytics.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/** The [FirebaseAnalytics] instance of the default app. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
