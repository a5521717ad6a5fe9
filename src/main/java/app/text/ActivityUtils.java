/*
 * Static helpers that turn app actions into Android intents or simple checks: decoding a Base64
 * image, dialing a fixed support number, launching image pickers with fixed request codes, sharing
 * text to a package or falling back to its store page, and opening a support email draft. The
 * three validators are stateless whole-string regex checks.
 */
package app.text;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.util.regex.Pattern;

import logging.Logger;

/**
 * Utility class for common activity operations such as bitmap decoding,
 * opening dialers, email, intents, and simple validation.
 */
public final class ActivityUtils {

  /**
   * Base64.DEFAULT decoding throws IllegalArgumentException on malformed input, and BitmapFactory
   * returns null when the bytes are not a decodable image.
   */
  public static Bitmap decodeBitmap(String encodedImage) {
    byte[] rawImage = Base64.decode(encodedImage, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
  }

  /**
   * ACTION_CALL dials immediately and needs the CALL_PHONE permission; the SecurityException
   * raised without it is rethrown wrapped, with the original as its cause.
   */
  public static void callSupportNumber(Activity activity) throws SecurityException {
    String number = "tel:" + "+41 00 000 00 00";
    Intent intent = new Intent(Intent.ACTION_CALL);
    intent.setData(Uri.parse(number));
    try {
      activity.startActivity(intent);
    } catch (SecurityException e) {
      throw new SecurityException(e);
    }
  }

  public static void pickImageFromGallery(Activity activity) {
    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // The caller's onActivityResult must check request code 1001 to receive the picked image URI.
    activity.startActivityForResult(galleryIntent, 1001);
  }

  public static void pickImages(Activity activity) {
    Intent photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
    photoPickerIntent.setType("image/*");

    // Results come back under request code 1002, distinct from the gallery picker's 1001.
    activity.startActivityForResult(photoPickerIntent, 1002);
  }

  public static boolean isValidEmail(String target) {
    Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");
    return emailPattern.matcher(target).matches();
  }

  public static boolean isValidIpv4Address(String ipAddress) {
    Pattern ipAddressPattern = Pattern.compile("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");
    return ipAddressPattern.matcher(ipAddress).matches();
  }

  public static boolean isValidPostcode(String postCode) {
    // With matches() the pattern must span the whole input: 1234AB passes, while 1234ab and 1234
    // AB fail.
    Pattern postCodePattern = Pattern.compile("[0-9]{4}([A-Z]{2})");
    return postCodePattern.matcher(postCode).matches();
  }

  /**
   * Tries to open a text share intent for the given packageName.
   * If not found, navigates user to Play Store page for that packageName.
   */
  public static void shareTextOrOpenApp(Activity activity, String tips, String packageName, String message,
                                        boolean isUser, boolean isTitle) {
    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
    // The package's launch intent is reused and retargeted to ACTION_SEND; the two flags travel as
    // the strings true or false, not as booleans.
    if (intent != null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_USER, String.valueOf(isUser));
      intent.putExtra(Intent.EXTRA_TEXT, tips);
      intent.putExtra(Intent.EXTRA_SUBJECT, message);
      intent.putExtra(Intent.EXTRA_TITLE, String.valueOf(isTitle));
      intent.setType("text/plain");
    } else {
      // A null launch intent, such as for a package that is not installed, leads to its store page
      // via the market scheme.
      intent = new Intent(Intent.ACTION_VIEW);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.parse("market://details?id=" + packageName));
    }
    // Only ActivityNotFoundException is caught and logged, so a missing target app fails quietly.
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Logger.log(ActivityUtils.class.getSimpleName(), e.getLocalizedMessage());
    }
  }

  public static void sendSupportEmail(Activity activity, String subject, String reason) {
    Intent intent = new Intent(Intent.ACTION_SENDTO,
      Uri.fromParts("mailto", "support@vendor.example", null));

    // A null subject leaves the extra unset.
    if (subject != null) {
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    }

    // startActivity has no catch here, so with no mail app its ActivityNotFoundException reaches
    // the caller.
    activity.startActivity(intent);
  }
}
