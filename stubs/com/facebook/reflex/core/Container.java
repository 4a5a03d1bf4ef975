// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): a container keeps
// its content, size, translation and the gesture handlers it is given.
package com.facebook.reflex.core;

import com.facebook.reflex.GestureType;
import com.facebook.reflex.PanHandler;
import com.facebook.reflex.TapHandler;
import com.facebook.reflex.TouchHandler;

import java.util.EnumMap;
import java.util.Map;

public class Container {
  private final Map<GestureType, PanHandler> panHandlers = new EnumMap<>(GestureType.class);
  private Content content;
  private int width;
  private int height;
  private float translationX;
  private float translationY;
  private TapHandler tapHandler;
  private TouchHandler touchHandler;

  public void setContent(Content content) {
    this.content = content;
  }

  public Content getContent() {
    return content;
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public float getTranslationX() {
    return translationX;
  }

  public void setTranslationX(float translationX) {
    this.translationX = translationX;
  }

  public float getTranslationY() {
    return translationY;
  }

  public void setTranslationY(float translationY) {
    this.translationY = translationY;
  }

  public void setTapHandler(TapHandler tapHandler) {
    this.tapHandler = tapHandler;
  }

  public TapHandler getTapHandler() {
    return tapHandler;
  }

  public void setTouchHandler(TouchHandler touchHandler) {
    this.touchHandler = touchHandler;
  }

  public TouchHandler getTouchHandler() {
    return touchHandler;
  }

  public void addPanHandler(PanHandler handler, GestureType type) {
    panHandlers.put(type, handler);
  }

  public Map<GestureType, PanHandler> getPanHandlers() {
    return panHandlers;
  }

  public void clearPanHandlers() {
    panHandlers.clear();
  }
}
