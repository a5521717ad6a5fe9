package app.text;

public final class CompareUtils {

  /** Compares two integers using the provided operator ("gt" or "lt"). */
  public static boolean compareByOperator(final String operator, final int newPower, final int oldPower) {
    if (operator.equals("gt")) {
      return newPower > oldPower;
    } else if (operator.equals("lt")) {
      return newPower < oldPower;
    }
    return true;
  }
}
