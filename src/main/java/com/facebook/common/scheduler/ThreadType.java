package com.facebook.common.scheduler;

public enum ThreadType {
  BACKGROUND
}
