/*
 * A mutable set of five values that a list fills in and its layout controller reads; copyFrom
 * copies all of them, including those with no getter.
 */
package com.facebook.reflex.view.layout;

/**
 * What a list tells its layout controller: where it is scrolled to, at which density, its side
 * paddings and its transcript mode.
 */
public class ListLayoutParams {
  private float scrollPosition;
  private float density;
  private int paddingLeft;
  private int paddingRight;
  private int transcriptMode;

  public void copyFrom(ListLayoutParams other) {
    scrollPosition = other.scrollPosition;
    density = other.density;
    paddingLeft = other.paddingLeft;
    paddingRight = other.paddingRight;
    transcriptMode = other.transcriptMode;
  }

  public int getScrollPosition() {
    // Truncates toward zero: 12.9 becomes 12 and -0.5 becomes 0.
    return (int) scrollPosition;
  }

  public void setScrollPosition(float scrollPosition) {
    this.scrollPosition = scrollPosition;
  }

  public void setDensity(float density) {
    this.density = density;
  }

  public int getPaddingLeft() {
    return paddingLeft;
  }

  public void setPaddingLeft(int paddingLeft) {
    this.paddingLeft = paddingLeft;
  }

  public int getPaddingRight() {
    return paddingRight;
  }

  public void setPaddingRight(int paddingRight) {
    this.paddingRight = paddingRight;
  }

  public void setTranscriptMode(int transcriptMode) {
    this.transcriptMode = transcriptMode;
  }
}
