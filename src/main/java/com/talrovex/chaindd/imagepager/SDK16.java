/*
 * Offers a postOnAnimation method whose body is empty, so it never runs the runnable passed in.
 */
package com.talrovex.chaindd.imagepager;

import android.view.View;

public class SDK16 {

  // Intentionally does nothing.
  public static void postOnAnimation(View view, Runnable runnable) {
  }
}
