/*
 * Moves a device to another tag. The edit screen is opened on a new boiler, and its tag container
 * queues TagActivity, which is built from that intent. Picking the "Garage" row closes the tag
 * list with RESULT_OK. That result is delivered to the edit screen by hand, and the test waits
 * until the tag name shows on the edit screen before saving. The backend's record must then name
 * the new tag.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.tag.TagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From a device's settings the installer opens the tag list, picks another tag and saves. */
@RunWith(RobolectricTestRunner.class)
public class TagDeviceTest {

    @Test
    public void installerMovesADeviceToAnotherTag() throws Exception {
        EditSensorActivity edit = EditDeviceTest.openEdit("Tagged boiler");
        String id = Nav.sensor("eu-anna", "devices", "Tagged boiler").get("_id").getAsString();
        edit.findViewById(R.id.activity_edit_sensor_add_tag_container).performClick();
        Intent toTags = shadowOf(edit).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), toTags.getComponent().getClassName());
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, toTags).setup().get();
        // Tapping a tag row is what closes the tag list and sets its result.
        Nav.clickRow(tags.getWindow().getDecorView(), R.id.activity_tag_tags_rv, "Garage");
        Steps.await("tag list not closed", tags::isFinishing);
        // Robolectric does not route results between activities, so the tag list's result is
        // delivered to the edit screen directly.
        shadowOf(edit).receiveResult(toTags, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        // Waiting for the tag name ensures the edit screen has applied the result before saving,
        // so the save includes the new tag.
        Nav.await(() -> Nav.withText(edit.getWindow().getDecorView(), "Garage"));
        edit.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        Steps.await("screen not closed", edit::isFinishing);
        // The backend returns the device's tag as an object, and its name is compared.
        assertEquals("Garage", Nav.sensor("eu-anna", "devices", id).getAsJsonObject("tag").get("name").getAsString());
    }
}
