/*
 * Maps the strings "ip", "ski" and "ocpp" to protocol constants and back; fromValue delegates to
 * the Companion, which returns IP for null or any unrecognized string.
 */
package app.scan;

public enum ProtocolType {
  IP("ip"),
  SKI("ski"),
  OCPP("ocpp");

  public static final Companion Companion = new Companion();
  private final String value;

  ProtocolType(String s) {
    this.value = s;
  }

  public final String getValue() {
    return this.value;
  }

  public static ProtocolType fromValue(String value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public final ProtocolType fromValue(String value) {
      if (value != null) {
        // The hash picks a candidate case and equals confirms it, so a different string that
        // shares a hash falls through to the IP default.
        switch (value.hashCode()) {
          case 3367:
            if (value.equals("ip")) {
              return ProtocolType.IP;
            }
            break;
          case 113937:
            if (value.equals("ski")) {
              return ProtocolType.SKI;
            }
            break;
          case 3405524:
            if (value.equals("ocpp")) {
              return ProtocolType.OCPP;
            }
            break;
        }
      }
      // Null or unknown values fall back to IP.
      return ProtocolType.IP;
    }
  }
}
