/*
 * Runs both server calls of phone confirmation through the operation factory and writes the
 * outcome to shared preferences only after a call succeeds. It also relays codes that the
 * text-message handler finds: straight to the current listener, or into a one-slot pending code
 * that setCodeListener hands over when a screen attaches. As a singleton, it is the meeting point
 * of the phone step, the code step and the handler.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Bundle;

import com.facebook.fbservice.ops.OperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import javax.annotation.Nullable;
import javax.inject.Singleton;

/**
 * Requests a confirmation code for a number and confirms the number with it, on the phone
 * confirmation queue. A requested number is stored unconfirmed (NeuePrefKeys.PHONE_NUMBER); a
 * confirmed one is marked so. A code read from a text message goes to the code listener.
 */
@Singleton
public class PhoneConfirmationController {
  /** Hears the codes read from text messages while a number waits for confirmation. */
  public interface CodeListener {
    void onCodeReceived(String code);
  }

  private final OperationFactory operationFactory;
  private final FbSharedPreferences prefs;
  @Nullable private CodeListener codeListener;
  /** A code that came before its screen listened (the text can beat the screen to it). */
  @Nullable private String pendingCode;

  public PhoneConfirmationController(OperationFactory operationFactory, FbSharedPreferences prefs) {
    this.operationFactory = operationFactory;
    this.prefs = prefs;
  }

  /** Asks the server to text a code to the number (international form, such as "+15551234567"). */
  public ListenableFuture<OperationResult> requestCode(final String phoneNumber) {
    // A new request makes any held code stale, so it is dropped before the next text can arrive.
    pendingCode = null;
    Bundle params = new Bundle();
    params.putParcelable("request_code_params", new RequestCodeMethod.Params(phoneNumber));
    // The preference write runs in a directExecutor transform, so it finishes before the returned
    // future completes and the code step's onCreate finds the number. A failed operation skips the
    // write and passes the failure through.
    return Futures.transform(
        operationFactory.newOperation(PhoneConfirmationOperationHandler.REQUEST_CODE_METHOD, params)
            .start(),
        result -> {
          prefs.edit().putString(NeuePrefKeys.PHONE_NUMBER, phoneNumber)
              .putBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, false).commit();
          return result;
        },
        MoreExecutors.directExecutor());
  }

  /** Confirms the number with the code; fails when the server refuses the code. */
  public ListenableFuture<OperationResult> confirmCode(final String phoneNumber, String code) {
    Bundle params = new Bundle();
    params.putParcelable("confirm_phone_params", new ConfirmPhoneMethod.Params(phoneNumber, code));
    return Futures.transform(
        operationFactory.newOperation(PhoneConfirmationOperationHandler.CONFIRM_CODE_METHOD, params)
            .start(),
        result -> {
          // The number is written again here, so the stored number is the one just confirmed.
          prefs.edit().putString(NeuePrefKeys.PHONE_NUMBER, phoneNumber)
              .putBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, true).commit();
          return result;
        },
        MoreExecutors.directExecutor());
  }

  public void setCodeListener(@Nullable CodeListener codeListener) {
    this.codeListener = codeListener;
    if (codeListener != null && pendingCode != null) {
      // Taken and cleared before delivery, so each held code reaches a listener only once.
      String code = pendingCode;
      pendingCode = null;
      codeListener.onCodeReceived(code);
    }
  }

  /** Hands a code read from a text message to the listener, or keeps it for the next one. */
  void onCodeReceived(String code) {
    if (codeListener != null) {
      codeListener.onCodeReceived(code);
    } else {
      // Only the latest code is held; an earlier one nobody heard is overwritten.
      pendingCode = code;
    }
  }
}
