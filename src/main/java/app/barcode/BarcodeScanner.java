package app.barcode;

import androidx.lifecycle.f_2;
import androidx.lifecycle.o_2;

import java.io.Closeable;
import java.util.List;

import m4.l_2;

/**
 * Being Closeable, a scanner can also be used in a try-with-resources block.
 */
public interface BarcodeScanner extends Closeable, f_2 {
    /**
     * Processes the given input; the returned result resolves to the list of detected barcodes.
     */
    l_2<List<h7.a_2>> process(k7.a_2 image);

    /**
     * Closes the scanner; also invoked when the observed lifecycle is destroyed.
     */
    @Override
    @o_2(androidx.lifecycle.d_2.a_2.ON_DESTROY)
    void close();
}
