// Stand-in for a Firebase Messaging internal (not served here) that FirebaseMessaging.m holds.
package com.google.firebase.messaging;

public final class a_2 {
}
