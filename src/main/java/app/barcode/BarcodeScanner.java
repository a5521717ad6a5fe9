package app.barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import barcode.ScanResult;

/**
 * Being Closeable, a scanner can also be used in a try-with-resources block.
 */
public interface BarcodeScanner extends Closeable, LifecycleObserver {
    /**
     * Processes the given input; the returned result resolves to the list of detected barcodes.
     */
    Task<List<ScanResult>> process(InputImage image);

    /**
     * Closes the scanner; also invoked when the observed lifecycle is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
