package app.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * Utility class for loading images using Glide,
 * with support for circular cropping and placeholder display.
 */
public class ImageLoader {

  /**
   * Loads a circular image from a URI.
   *
   * @param context          the context
   * @param imageUrl         the image URI
   * @param placeholderResId placeholder drawable resource ID
   * @param targetView       the ImageView where the image must be loaded
   */
  public static void loadCircularImage(Context context, Uri imageUrl, int placeholderResId, ImageView targetView) {
    RequestOptions requestOptions = new RequestOptions()
      .error(placeholderResId)
      .placeholder(placeholderResId)
      .transform(new CircleCropTransformation());

    Glide.with(context)
      .load(imageUrl)
      .apply(requestOptions)
      .into(targetView);
  }

  /**
   * Variant for loading image from a plain URL string.
   */
  public static void loadCircularImageFromUrl(Context context, String imageUrl, int placeholderResId, ImageView targetView) {
    RequestOptions requestOptions = new RequestOptions()
      .error(placeholderResId)
      .placeholder(placeholderResId)
      .transform(new CircleCropTransformation());

    Glide.with(context)
      .load(imageUrl)
      .apply(requestOptions)
      .into(targetView);
  }

  /**
   * Custom Glide transformation to apply circular cropping to a bitmap.
   */
  static class CircleCropTransformation extends BitmapTransformation {
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
      // Glide uses this key to tell cached results apart. Change the string if the output of
      // transform changes, or stale cached circles will be served.
      messageDigest.update(getClass().getSimpleName().getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap sourceBitmap,
      int width, int height) {
      // The requested width and height are ignored. The output size depends only on the source.
      return cropToCircle(pool, sourceBitmap);
    }

    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
      if (source == null || source.isRecycled()) {
        return null;
      }

      // Centered square crop from the shorter side. Example: for 400×300, size is 300, x is 50 and
      // y is 0.
      int size = Math.min(source.getWidth(), source.getHeight());
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;
      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

      // ARGB_8888 keeps an alpha channel for the area outside the circle.
      Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      // CLAMP never matters here because the circle fits inside the square bitmap.
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      // The circle has radius size/2 around the center, so it touches all four edges. Example:
      // size 300 gives center (150,150) and radius 150.
      canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

      return result;
    }
  }
}
