package com.facebook.orca.notify;

/**
 * A friend of the user's installed the app. No handler acts on it yet.
 */
public final class FriendInstallNotification {
}
