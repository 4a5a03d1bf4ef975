package com.facebook.reflex;

public enum ScrollState {
  Idle,
  Dragging,
  Flinging
}
