/*
 * Lists kinds of user navigation; the page change listener records NO_ACTION when the pager is
 * idle and DRAG while it is dragging.
 */
package com.facebook.messenger.neue;

enum TouchAction
{
    NO_ACTION, CLICK, DRAG, BACK
}
