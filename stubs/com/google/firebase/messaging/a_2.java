package com.google.firebase.messaging;

/**
 * Stands in for a Firebase Messaging internal (not served here) that FirebaseMessaging.m holds.
 */
public final class a_2 {
}
