package app.text;

/**
 * Lists four device brands, each holding a fixed display label that getLabel returns unchanged.
 */
public enum DeviceBrand {

    BOSCH_HC("Bosch HC"),
    NIBE_MY_UPLINK("NIBE myUplink"),
    NIBE_UPLINK("NIBE Uplink"),
    MIELE("Miele");

    private final String label;

    DeviceBrand(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
