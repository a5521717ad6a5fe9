package app.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A [ClickableSpan] that disables the underline of the text.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {
  @Override
  public void updateDrawState(TextPaint ds) {
    // super runs first so the default link color is applied before the underline is switched off.
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
  }
}
