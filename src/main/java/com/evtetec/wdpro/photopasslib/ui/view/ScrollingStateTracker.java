/*
 * Declares a twelve-entry int array of scroll deltas, an index, and two direction flags.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

public final class ScrollingStateTracker
{
  private final int[] scrollDeltas = new int[12];
  private int scrollDeltasIndex;
  private boolean scrollingDown;
  private boolean scrollingUp;
}
