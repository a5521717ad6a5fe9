/*
 * Immutable pair of a barcode-format bitmask and an Executor, built through the nested Builder,
 * which ORs every requested format into one int. The options take part in equals and hashCode by
 * value, so two options objects with the same mask and the same executor reference compare equal.
 * The Builder has no executor setter, so options it builds carry a null executor.
 */
package app.barcode;

import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Objects;

public class BarcodeScannerOptions {

    /**
     * Bitwise OR of format flags; the Builder leaves it at 0 when setBarcodeFormats is never
     * called.
     */
    private final int barcodeFormats;
    private final Executor executor;

    /**
     * 用于配置 BarcodeScanner 的选项。建议您使用 {@link BarcodeScannerOptions.Builder} 构造实例
     */
     BarcodeScannerOptions(final int barcodeFormats, final Executor executor) {
        this.barcodeFormats = barcodeFormats;
        this.executor = executor;
    }

    /**
     * 返回用于配置 BarcodeScanner 的条形码格式。
     */
    public final int getBarcodeFormats() {
        return barcodeFormats;
    }

    /**
     * 返回配置的 Executor。
     */
    public final Executor getExecutor() {
        return executor;
    }


    /**
     * 返回给定对象是否与此对象相等。
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BarcodeScannerOptions)) {
            return false;
        }
        BarcodeScannerOptions that = (BarcodeScannerOptions) o;
        // Objects.equal treats two null executors as equal, so two Builder-made options with the
        // same mask match.
        return (this.barcodeFormats == that.barcodeFormats
                && Objects.equal(this.executor, that.executor));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(barcodeFormats, executor);
    }

    /**
     * BarcodeScannerOptions 构造器。对于默认实例，只需创建一个新实例而不设置任何选项，然后调用{@code build}。
     */
    public static class Builder {

        private int barcodeFormats = 0;
        private Executor executor;

        /**
         * 设置条形码格式；多种格式通过 | 组合。
         */
        public Builder setBarcodeFormats(int barcodeFormat, int... barcodeFormats) {
            // The first argument replaces any earlier value instead of merging with it, so a
            // second call discards the first call's formats.
            this.barcodeFormats = barcodeFormat;
            // The varargs array is null only when a caller passes an explicit null, which then
            // leaves just the first format.
            if (barcodeFormats != null) {
                for (int format : barcodeFormats) {
                    // For example, setBarcodeFormats(1, 2, 4) gives 1 | 2 | 4 = 7.
                    this.barcodeFormats |= format;
                }
            }
            return this;
        }


        /**
         * 创建一个 BarcodeScannerOptions 实例。
         */
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(barcodeFormats, executor);
        }
    }
}
