/*
 * Applies a vertical four-color gradient background to a screen's root layout, but only when the
 * Oem.ENVISION constant reports current; for any other OEM the layout's existing background is
 * left as is. The scroll-view variant repeats the same gradient for NestedScrollView, and three
 * alias methods forward to the ConstraintLayout version.
 */
package app.text;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

/**
 * Helper class to apply gradient backgrounds depending on the current OEM.
 */
public final class GradientBackgrounds {

  public static void applyOemBackground(Context context, ConstraintLayout layout) {
    if (Oem.ENVISION.isCurrent()) {
      // Colors run top to bottom in order color1 to color4, resolved from the given context's
      // resources.
      GradientDrawable gradientDrawable = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        new int[]{
          ContextCompat.getColor(context, R.color.color1),
          ContextCompat.getColor(context, R.color.color2),
          ContextCompat.getColor(context, R.color.color3),
          ContextCompat.getColor(context, R.color.color4)
        }
      );
      layout.setBackground(gradientDrawable);
    }
  }

  public static void applyOemBackgroundScroll(Context context, NestedScrollView layout) {
    if (Oem.ENVISION.isCurrent()) {
      // A new drawable is built on each call, so each view gets its own instance rather than
      // sharing one.
      GradientDrawable gradientDrawable = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        new int[]{
          ContextCompat.getColor(context, R.color.color1),
          ContextCompat.getColor(context, R.color.color2),
          ContextCompat.getColor(context, R.color.color3),
          ContextCompat.getColor(context, R.color.color4)
        }
      );
      layout.setBackground(gradientDrawable);
    }
  }

  /** Other names the screens call applyOemBackground by. */
  public static void applyBackground(Context context, ConstraintLayout layout) {
    applyOemBackground(context, layout);
  }

  public static void applyEnvisionBackground(Context context, ConstraintLayout layout) {
    applyOemBackground(context, layout);
  }

  public static void applyGradientBackground(Context context, ConstraintLayout layout) {
    applyOemBackground(context, layout);
  }
}
