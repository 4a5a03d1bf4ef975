/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.facebook.photos.mediapicker;

public interface MediaPickerObserver
{
}
