// Stand-in for Firebase Cloud Messaging (not served here): only the members the app's code
// reads. No messages are ever received.
package com.google.firebase.messaging;

import appcore.CoreApp;

public class FirebaseMessaging {
    public static com.google.firebase.messaging.a_2 m;
    public final CoreApp a;
    public final FirebaseMessaging.a_2 g;

    public FirebaseMessaging(CoreApp app) {
        this.a = app;
        this.g = new FirebaseMessaging.a_2();
    }

    /** Auto-init setting: c is the explicit value, null when none was set. */
    public static final class a_2 {
        public Boolean c;

        public final synchronized void a() {
        }
    }
}
