/*
 * Stateless helper for converting screen units.
 */
package app.text;

import android.content.Context;

public final class DensityUtil {

  /** Converts density-independent pixels to pixels for the context's screen density. */
  public static float dpToPx(float dp, Context context) {
    // For example, 16 dp at density 2.0 gives 32.0 px, with no rounding.
    return dp * context.getResources().getDisplayMetrics().density;
  }
}
