package app.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase

/** Returns the default [FirebaseApp] instance. */
fun Firebase.getFirebaseApp(): FirebaseApp {
    // The Firebase receiver is unused; the result comes from FirebaseApp alone.
    return FirebaseApp.getInstance()
}
