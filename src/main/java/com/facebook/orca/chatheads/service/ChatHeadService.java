/*
 * Forwards every start command and its intent to the shared controller. It returns
 * START_NOT_STICKY, so the system does not recreate the service with a null intent after killing
 * it.
 */
package com.facebook.orca.chatheads.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.facebook.inject.FbInjector;

/**
 * The chat heads' host: the service that ChatHeadsClient's commands start, handed to the
 * ChatHeadsController.
 */
public class ChatHeadService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    ChatHeadsController.getInstance(FbInjector.get(this)).onCommand(this, intent);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returns null, so clients cannot bind; the service is driven only by start commands.
    return null;
  }
}
