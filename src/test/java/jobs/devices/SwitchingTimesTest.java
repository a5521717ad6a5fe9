/*
 * Adds a switching time to a device and checks that the backend stores it. The switching-times
 * screen is built from the intent queued by the edit screen's add button. pickTime sets the from
 * and to times through the time dialogs, and the day list clears the weekend. Two saves are
 * refused first: one without an action and one with the times in the wrong order. The valid entry
 * is then returned to the edit screen by hand, shown in its list, and saved with the device.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The installer adds a switching time to a device and saves the device; the stand-in stores it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchingTimesTest {

    /**
     * Tapping the widget's value opens a TimePickerDialog, which ShadowDialog.getLatestDialog
     * returns. updateTime sets the hour with zero minutes, the positive button commits it, and the
     * idle lets the widget update before the next step.
     */
    private static void pickTime(SwitchingTimesActivity a, int widget, int hour) {
        a.findViewById(widget).findViewById(R.id.switching_times_widget_value_tv).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, 0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installerAddsASwitchingTime() throws Exception {
        EditSensorActivity edit = EditDeviceTest.openEdit("Scheduled boiler");
        String id = Nav.sensor("eu-anna", "devices", "Scheduled boiler").get("_id").getAsString();
        edit.findViewById(R.id.widget_checkbox_type_add_time_btn).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        assertEquals(SwitchingTimesActivity.class.getName(), open.getComponent().getClassName());
        SwitchingTimesActivity swt = Robolectric.buildActivity(SwitchingTimesActivity.class, open).setup().get();
        // The screen loads with its progress shown; the installer starts once it is gone.
        Nav.await(() -> swt.findViewById(R.id.activity_base_progress).getVisibility() != android.view.View.VISIBLE);
        // "to" before "from" is refused; the screen stays open with a notice.
        pickTime(swt, R.id.swt_from_w, 18);
        // 18 to 7 puts the end before the start; the refusal only shows up at the second save,
        // once an action has been chosen.
        pickTime(swt, R.id.swt_to_w, 7);
        ((com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimeSelectWidget) swt.findViewById(R.id.swt_active_days_w))
                .getNextIv().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Weekdays only: all days start active, so Sat and Sun are ticked off in the day list.
        Nav.clickRow(swt.getWindow().getDecorView(), R.id.active_days_recycler_view_rv, "Sat");
        Nav.clickRow(swt.getWindow().getDecorView(), R.id.active_days_recycler_view_rv, "Sun");
        // Back closes the day list so the save button of the main form is reachable again.
        swt.findViewById(R.id.toolbar_active_days_back_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving before an action is picked keeps the screen open.
        swt.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swt.isFinishing());
        Spinner actions = swt.findViewById(R.id.swt_switch_action_value_sp);
        // The adapter's own drop-down row for position 1 is clicked directly, which fires the
        // row's click handling without opening the Spinner popup.
        actions.getAdapter().getDropDownView(1, null, actions).performClick(); // "Eco"
        shadowOf(Looper.getMainLooper()).idle();
        swt.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an action set, the save is still refused because 7:00 comes before 18:00, and the
        // notice text comes from the string resource.
        assertFalse(swt.isFinishing());
        assertNotNull(Nav.withText(swt.getWindow().getDecorView(), swt.getString(R.string.switching_times_start_bigget_end_error)));
        // Changing the end to 22 makes the range 18:00 to 22:00 valid.
        pickTime(swt, R.id.swt_to_w, 22);
        swt.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Steps.await("switching time not returned", swt::isFinishing);
        // The result is passed to the edit screen by hand, because Robolectric does not deliver
        // it.
        shadowOf(edit).receiveResult(open, shadowOf(swt).getResultCode(), shadowOf(swt).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The entry joins the form's list, and is saved with the device.
        androidx.recyclerview.widget.RecyclerView list = edit.findViewById(R.id.widget_checkbox_type_times_list_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        Steps.await("entry not listed", () -> Nav.withText(list, "18:00 - 22:00"));
        // The expected day text ends with a space because each active day is shown followed by
        // one; Sat and Sun are absent.
        assertNotNull(Nav.withText(list, "Mon Tue Wed Thu Fri "));
        edit.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        Steps.await("screen not closed", edit::isFinishing);
        JsonObject saved = Nav.sensor("eu-anna", "devices", id);
        String times = saved.getAsJsonObject("data").get("switchingTimes").toString();
        // The stored JSON must hold both times and the day flags with the first five set and the
        // last two cleared, matching the Mon-to-Sun order shown in the list. The JSON itself is
        // the failure message.
        assertEquals(times, true, times.contains("18:00") && times.contains("22:00") && times.contains("[1,1,1,1,1,0,0]"));
    }
}
