/*
 * Holds a configuration record made of nested info messages, a repeated list of ConfigItem
 * entries, text and numeric values, and presence bits, on top of the g3_2 base type. The static
 * initializer creates one shared default instance and passes it to g3_2.z. B answers the base
 * type's numbered requests with the stored initialization state, a fresh instance, a builder or
 * that default instance. Getters return default instances in place of unset nested messages.
 * Integer codes are resolved through ModeVerifier and DensityVerifier, with 1 as the fallback.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r4_2;

import java.util.List;

public final class ConfigMessage extends g3_2
        implements r4_2 {

    static final ConfigMessage defaultInstance;

    private int bitField0;
    private int modeBits;
    private int bitField1;
    // 2 = not yet checked, 0 = not initialized, 1 = initialized
    private byte memoizedIsInitialized = 2;

    private SensorInfo sensor;
    private HistoryInfo history;
    private BatteryInfo battery;
    o3_2 items;
    private l1_2 inverter;
    private LoadInfo load;
    private PvPanelInfo pvPanel;
    private GridInfo grid;
    private MeterInfo meter;
    private String label;
    private o3_2 entries;
    private ScheduleInfo schedule;
    private boolean enabled;
    private TariffInfo tariff;
    private f2_2 format;
    private f2_2 defaultFormat;
    private String rawValue;
    private double capacityKwh;
    private m3_2 flags;

    static {
        // The instance is assigned before the g3_2.z call, so case 5 of B can never hand out a
        // null default once the class has loaded.
        defaultInstance = new ConfigMessage();
        g3_2.z(ConfigMessage.class, defaultInstance);
    }

    private ConfigMessage() {
        this.format       = f2_2.c;
        this.defaultFormat = f2_2.c;
        this.rawValue     = "";
        this.items        = g3_2.v();
        this.flags        = g3_2.u();
        this.label        = "";
        this.entries      = g3_2.v();
        this.enabled      = true;
    }

    static void setItem(ConfigMessage message, int index, ConfigItem item) {
        // Calling getClass on a null item throws a NullPointerException before the list is copied
        // or changed, so a null entry is never stored.
        item.getClass();
        o3_2 items = message.items;
        // copy the list before changing it if it is not modifiable
        if (!items.a()) {
            message.items = g3_2.w(items);
        }
        // The index must already exist in the list, because set replaces an element and does not
        // append one.
        message.items.set(index, item);
    }

    @Override
    protected final Object B(int method, Object arg1, Object arg2) {
        // Only 1, 3, 4, 5 and 6 have their own branch. Any other number, including 2, falls to
        // default. For example, B(2, null, null) stores 0 and returns null, and a later B(1, …)
        // then returns 0.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;

            case 2: {
                // The array includes both verifier instances and ConfigItem.class twice among its
                // entries; g3_2.y receives it together with defaultInstance.
                Object[] objects = {"", "", FieldVerifierA.INSTANCE, "", "", "", FieldVerifierB.INSTANCE, "", "", "", "", "", "",
                        "", ConfigItem.class, "", "", ConfigItem.class, "", "", "", "", "", "", "", ""};
                return g3_2.y(
                        defaultInstance,
                        "",
                        objects
                );
            }

            case 3:
                return new ConfigMessage();

            case 4:
                return new ConfigBuilder(null);

            case 5:
                return defaultInstance;

            default:
                memoizedIsInitialized = (byte) (arg1 == null ? 0 : 1);
                return null;
        }
    }

    public final int getMode() {
        int m = ModeVerifier.forNumber(modeBits);
        // A code that forNumber does not know comes back as 0 and is reported as 1. For example,
        // modeBits = 99 with no match gives 1.
        return m == 0 ? 1 : m;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final l1_2 getInverter()      { return inverter == null ? l1_2.E() : inverter; }
    public final TariffInfo getTariff()  { return tariff   == null ? TariffInfo.getDefaultInstance() : tariff; }
    public final SensorInfo getSensor()  { return sensor   == null ? SensorInfo.getDefaultInstance() : sensor; }
    public final HistoryInfo getHistory(){ return history  == null ? HistoryInfo.getDefaultInstance() : history; }
    public final BatteryInfo getBattery(){ return battery  == null ? BatteryInfo.getDefaultInstance() : battery; }
    public final LoadInfo getLoad()      { return load     == null ? LoadInfo.getDefaultInstance() : load; }
    public final MeterInfo getMeter()    { return meter    == null ? MeterInfo.getDefaultInstance() : meter; }
    public final GridInfo getGrid()      { return grid     == null ? GridInfo.getDefaultInstance() : grid; }
    public final PvPanelInfo getPanel()  { return pvPanel  == null ? PvPanelInfo.getDefaultInstance() : pvPanel; }
    public final f2_2 getFormat()        { return format; }
    public final String getRawValue()    { return rawValue; }
    public final List getItems()         { return items; }

    /**
     * Each has-method tests one bit of bitField0. For example, bitField0 = 0x810 makes hasLabel
     * and hasCapacity true and all the others false.
     */
    public final boolean hasLabel()      { return (bitField0 & 0x10) != 0; }
    public final boolean hasCapacity()   { return (bitField0 & 0x800) != 0; }
    public final boolean hasEnergy()     { return (bitField0 & 0x80) != 0; }
    public final boolean hasRetry()      { return (bitField0 & 0x20) != 0; }
    public final boolean hasSchedule()   { return (bitField0 & 0x40) != 0; }
    public final boolean hasTimeout()    { return (bitField0 & 0x1000) != 0; }
    public final boolean hasTolerance()  { return (bitField0 & 0x200) != 0; }
    public final boolean hasOffset()     { return (bitField0 & 0x100) != 0; }
    public final boolean hasTariffInfo() { return (bitField0 & 0x400) != 0; }

    public final int getDensity() {
        // Uses the same 0→1 fallback as getMode, but reads bitField1.
        int d = DensityVerifier.forNumber(bitField1);
        return d == 0 ? 1 : d;
    }
}
