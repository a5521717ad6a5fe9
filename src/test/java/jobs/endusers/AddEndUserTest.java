/*
 * Covers adding an end user from home. openForm taps the add entry and builds AddEndUserActivity
 * from the intent it queued. fill enters the SM-ID and email and submits, so each call is one
 * submission attempt. Stand handles signing in, reading from the backend and polling, and
 * SignInTest.waitForNextActivity waits for the form to start its next screen. The tests walk the
 * setup wizard to its end, cancel it and set a tariff from the new user's details, or check that
 * invalid input sends nothing, and each one confirms the result on the backend.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.addenduser.AddEndUserActivity;
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The installer adds an end user from home ("+" on the end-user widget), then runs the setup wizard. */
@RunWith(RobolectricTestRunner.class)
public class AddEndUserTest {

    private static AddEndUserActivity openForm() throws InterruptedException {
        // The no-argument form starts from a new home screen; the tariff test passes its own home
        // because it keeps using it afterwards.
        return openForm(Stand.openHome());
    }

    private static AddEndUserActivity openForm(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.widget_end_user_add_user_tv).performClick();
        Intent toForm = shadowOf(main).getNextStartedActivity();
        AddEndUserActivity form = Robolectric.buildActivity(AddEndUserActivity.class, toForm).setup().get();
        // Idling lets the form's posted start-up work finish before fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static void fill(AddEndUserActivity form, String smId, String email) {
        ((EditText) form.findViewById(R.id.solar_manager_id_widget).findViewById(R.id.input_et)).setText(smId);
        ((EditText) form.findViewById(R.id.email_et)).setText(email);
        form.findViewById(R.id.send_and_forward_btn).performClick();
    }

    private static EditText offset(Activity wizard) {
        // The offset input sits inside the offset widget of the general settings page, so it is
        // found in two steps.
        return wizard.findViewById(R.id.fragment_general_settings_offset).findViewById(R.id.fragment_general_settings_et);
    }

    @Test
    public void installerAddsEndUserAndRunsSetupWizard() throws Exception {
        AddEndUserActivity form = openForm();
        fill(form, "SM-0F1E2D", "Lena.Sommer@example.com");
        Intent next = app.login.SignInTest.waitForNextActivity(form);
        // The setup wizard starts and the form closes with OK, so home opens the new user.
        assertEquals(AddDeviceContainerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The search is by the lowercased address, and the first list entry is taken as the new
        // user.
        JsonObject found = Stand.get("v1/users/end-users/mobile?search=lena.sommer&fields=email").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("SM-0F1E2D", found.getAsJsonObject("gateway").get("sm_id").getAsString());
        // The email was typed with capitals but is stored lowercased.
        assertEquals("lena.sommer@example.com", found.get("email").getAsString());
        // The wizard steps through devices, inverters, smart meter, cars, versions, general settings.
        AddDeviceContainerActivity wizard = Robolectric.buildActivity(AddDeviceContainerActivity.class, next).setup().get();
        View root = wizard.getWindow().getDecorView();
        // Each title is awaited before Forward is tapped, because the page change may be posted;
        // the order must be exactly this.
        for (String title : new String[]{"Devices", "Inverters", "Smart meter", "Cars"}) {
            Stand.await(() -> title.equals(Stand.text(root, R.id.activity_add_device_container_title_tv)));
            assertEquals(title, Stand.text(root, R.id.activity_add_device_container_title_tv));
            wizard.findViewById(R.id.activity_add_device_container_forward_btn).performClick();
        }
        // Versions can be skipped.
        View skip = wizard.findViewById(R.id.activity_add_device_container_skip_btn);
        Stand.await(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The wait needs both the general settings page and a filled offset, so that page has
        // loaded before the test types into it.
        Stand.await(() -> wizard.findViewById(R.id.fragment_general_settings_offset) != null && offset(wizard).length() > 0);
        assertEquals("General settings", Stand.text(root, R.id.activity_add_device_container_title_tv));
        offset(wizard).setText("200");
        wizard.findViewById(R.id.activity_add_device_container_forward_btn).performClick();
        Stand.await(wizard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        // The typed 200 must be stored as the user's offset_watt setting.
        assertEquals(200, Stand.get("users/solar-managers-users/" + found.get("_id").getAsString()).getAsJsonObject()
                .getAsJsonObject("settings").get("offset_watt").getAsInt());
    }

    @Test
    public void newEndUserGetsATariffProviderAndASinglePrice() throws Exception {
        MainActivity main = Stand.openHome();
        AddEndUserActivity form = openForm(main);
        fill(form, "SM-9D8E7F", "lena.frei@example.org");
        Intent next = app.login.SignInTest.waitForNextActivity(form);
        // The setup wizard is cancelled at its first step; the form's OK makes home open the new
        // end user's details. The add form asks for no country.
        AddDeviceContainerActivity wizard = Robolectric.buildActivity(AddDeviceContainerActivity.class, next).setup().get();
        Stand.await(() -> "Devices".equals(Stand.text(wizard.getWindow().getDecorView(), R.id.activity_add_device_container_title_tv)));
        wizard.findViewById(R.id.activity_add_device_container_cancel_btn).performClick();
        // The form's result is delivered to home by hand as RESULT_OK with no data; this is what
        // makes home open the new user's details.
        shadowOf(main).receiveResult(new Intent(main, AddEndUserActivity.class), Activity.RESULT_OK, null);
        Stand.await(() -> main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv) != null);
        main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv).performClick();
        // The provider spinner's adapter is filled asynchronously, so the wait also covers the
        // adapter and the price field.
        Stand.await(() -> main.findViewById(R.id.fragment_dynamic_tariff_spinner) != null
                && providers(main).getAdapter() != null && main.findViewById(R.id.single_tariff_price_et) != null);
        // At least one tariff provider must be offered.
        assertTrue(providers(main).getAdapter().getCount() > 0);
        ((EditText) main.findViewById(R.id.single_tariff_price_et)).setText("0,27");
        main.findViewById(R.id.toolbar_edit_save_tv).performClick();
        String id = Stand.get("v1/users/end-users/mobile?search=lena.frei&fields=email").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("_id").getAsString();
        // The price field going away shows that the save finished and the settings screen closed,
        // so the backend read comes after the save.
        Stand.await(() -> main.findViewById(R.id.single_tariff_price_et) == null);
        JsonObject settings = Stand.get("users/solar-managers-users/" + id).getAsJsonObject().getAsJsonObject("settings");
        assertEquals(0.27, settings.get("singleTariff").getAsDouble(), 1e-4);
    }

    private static Spinner providers(MainActivity main) {
        return main.findViewById(R.id.fragment_dynamic_tariff_spinner).findViewById(R.id.widget_spinner_spinner);
    }

    @Test
    public void missingIdOrBadEmailSendsNothing() throws Exception {
        AddEndUserActivity form = openForm();
        // An empty SM-ID must be refused with the Required error on that input.
        fill(form, "", "someone@example.com");
        EditText id = form.findViewById(R.id.solar_manager_id_widget).findViewById(R.id.input_et);
        assertEquals(form.getString(R.string.required), String.valueOf(id.getError()));
        // An address without a domain suffix is refused with the wrong-email error on its
        // container.
        fill(form, "SM-3C4D5E", "someone@example");
        assertEquals(form.getString(R.string.email_wrong),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.email_container)).getError()));
        // Neither attempt queued an activity, so the wizard never started.
        assertNull(shadowOf(form).getNextStartedActivity());
        // The backend reports zero users matching the search, so nothing was created.
        assertEquals(0, Stand.get("v1/users/end-users/mobile?search=someone&fields=email").getAsJsonObject().get("total").getAsInt());
    }
}
