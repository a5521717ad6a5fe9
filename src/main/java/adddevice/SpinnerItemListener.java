/*
 * Forwards each item selection on a controller-type spinner to the presenter as a preset request,
 * passing the selected position and the field id given at construction.
 */
package adddevice;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final AddDeviceFragment fragment;
    final String fieldId;

    SpinnerItemListener(AddDeviceFragment fragment, String fieldId) {
        this.fragment = fragment;
        this.fieldId = fieldId;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.presenter.selectPreset(i, fieldId);
    }

    /**
     * Clearing the selection requests no preset.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
