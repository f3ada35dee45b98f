// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), not served
// here; written for this project. Links are built locally in the long Dynamic Link form
// (<domainUriPrefix>/?link=...&apn=...); no short-link service is called.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
