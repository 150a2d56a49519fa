/*
 * Runs a runnable on a view after about one frame at sixty frames per second.
 */
package com.talrovex.chaindd.imagepager;

import android.view.View;

public class Compat {

  /**
   * Integer division truncates 1000 / 60 to 16 ms.
   */
  private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

  public static void postOnAnimation(View view, Runnable runnable) {
    view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
  }
}
