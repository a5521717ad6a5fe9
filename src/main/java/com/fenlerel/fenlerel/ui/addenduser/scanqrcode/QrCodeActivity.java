/*
 * Lets the user enter a gateway id and sends it back to the calling activity through setResult.
 * The close button only finishes, so the caller gets RESULT_CANCELED with no data.
 */
package com.fenlerel.fenlerel.ui.addenduser.scanqrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.toolbar.ScanQrToolbar;

/**
 * Stands in for the QR-code scanner: the real screen read the gateway id with the camera and ML
 * Kit, which this build has neither of. Here the id is typed into a text field where the camera
 * would read it. Like the scanner, it returns RESULT_OK with the id in the "scan_id" extra, which
 * AddEndUserActivity and ChangeGatewayFragment read; closing returns nothing.
 */
public class QrCodeActivity extends AppCompatActivity {
    private EditText idInput;

    private void onDoneClick(View view) {
        // The text is trimmed, so input of only spaces counts as empty and the button does
        // nothing.
        String scannedId = idInput.getText().toString().trim();
        // Nothing was read yet, so there is nothing to return.
        if (scannedId.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("scan_id", scannedId);
        // The result must be set before finish() so that it reaches the caller.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        ScanQrToolbar toolbar = findViewById(R.id.activity_qr_code_toolbar);
        toolbar.setOnCloseClick(view -> finish());
        idInput = findViewById(R.id.activity_qr_code_id_et);
        // Listeners are attached after setContentView, because findViewById finds nothing before
        // the layout is inflated.
        findViewById(R.id.activity_qr_code_done_btn).setOnClickListener(this::onDoneClick);
    }
}
