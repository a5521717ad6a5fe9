/*
 * Links and relinks cars for an end user under Robolectric, starting from the cars page of the end
 * user's details. Helpers open that page, build AddDeviceActivity from the intent the main
 * activity recorded, and walk the brand's credentials login, a wrong password first. A brand that
 * signs in on a web page needs frames stepped by hand with the Choreographer paused.
 * runFramesAgain unpauses it after every test. Results are checked both on screen and in the
 * stored sensor record that Nav.sensor reads back.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import dialog2.OffsetControlDialog;

import jobs.Steps;
import jobs.account.SsoLoginTest;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The installer links a car through the brand's sign-in (form or web page), and re-links a car. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    private static MainActivity openCarsTab(String endUser) throws InterruptedException {
        MainActivity main = Nav.openEndUser(endUser);
        // The pager is awaited because the details load asynchronously.
        ViewPager pager = Nav.await(() -> main.findViewById(R.id.widget_end_users_details_viewpager));
        // Index 3 is the page that holds the cars list, which the wait on fragment_cars_rv
        // confirms before returning.
        pager.setCurrentItem(3);
        Nav.await(() -> main.findViewById(R.id.fragment_cars_rv));
        return main;
    }

    private static AddDeviceActivity openAddCar(MainActivity main) {
        main.findViewById(R.id.fragment_end_user_add_car_btn).performClick();
        // Robolectric only records the started intent, so the test builds the activity from it
        // itself; setup() drives it to resumed.
        return Robolectric.buildActivity(AddDeviceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs the main looper for 20 ms of frames at a time until probe answers. Used while a web
     * sign-in brand is shown: its screen hides the user-name field inside a TextInputLayout, which
     * then asks for a new layout on every frame, so frames are stepped here rather than run to the end.
     */
    private static <T> T frames(String why, Supplier<T> probe) throws InterruptedException {
        // Each step advances the looper by 20 ms only, so Steps.await gets to check the probe and
        // its deadline between frames instead of idling without end.
        return Steps.await(why, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), probe);
    }

    @After
    public void runFramesAgain() {
        // The Choreographer pause is global Robolectric state, so it is cleared after each test
        // whether or not the test set it.
        ShadowChoreographer.setPaused(false);
    }

    /** Car-account login on screen a: a wrong password shows the error and stays; the right one goes on. */
    private static void signInToCarAccount(Activity a, String wrongPassword) throws InterruptedException {
        // The field is awaited because the login step replaces the brand list after continue.
        EditText user = Nav.await(() -> a.findViewById(R.id.fragment_login_email_et));
        user.setText("driver@example.com");
        ((EditText) a.findViewById(R.id.fragment_login_password_et)).setText(wrongPassword);
        // The first attempt uses the caller's wrong password and must show the brand's error text.
        a.findViewById(R.id.fragment_add_car_login_continue_btn).performClick();
        Steps.await("no error shown", () -> Nav.withText(a.getWindow().getDecorView(), "Wrong user name or password for Tesla"));
        ((EditText) a.findViewById(R.id.fragment_login_password_et)).setText("car12345");
        // The outcome of this second attempt is not awaited here; each caller waits for the screen
        // it expects next.
        a.findViewById(R.id.fragment_add_car_login_continue_btn).performClick();
    }

    @Test
    public void installerLinksACarWithTheBrandsCredentials() throws Exception {
        MainActivity main = openCarsTab("Anna Keller");
        AddDeviceActivity add = openAddCar(main);
        Nav.clickRow(add.getWindow().getDecorView(), R.id.fragment_add_car_rv, "Tesla");
        add.findViewById(R.id.fragment_add_car_continue_btn).performClick();
        signInToCarAccount(add, "car1234");
        // The account's vehicles are listed; the stand-in gives no battery capacity, which is asked for.
        View list = Nav.await(() -> add.findViewById(R.id.fragment_select_car_rv));
        assertNotNull("no vehicle list", list);
        Nav.clickRow(list, R.id.fragment_select_car_rv, "Model Y");
        // The chosen vehicle has no battery capacity, so continue must raise an
        // OffsetControlDialog carrying the capacity error.
        add.findViewById(R.id.fragment_select_car_continue_btn).performClick();
        DialogFragment error = Nav.await(() -> Nav.find(add.getSupportFragmentManager(), OffsetControlDialog.class));
        assertNotNull("no capacity error", Nav.withText(error.requireDialog().getWindow().getDecorView(), add.getString(R.string.battery_capacity_error)));
        // The matching view is a descendant of the row, so the loop climbs to the list's direct
        // child, where the row's edit button lives.
        View row = Nav.withText(list, "Model Y");
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.edit_car_name).performClick();
        DialogFragment edit = Nav.await(() -> Nav.find(add.getSupportFragmentManager(), app.ui.carinfo.EditCarDialog.class));
        ((EditText) edit.requireView().findViewById(R.id.dialog_edit_car_new_name_et)).setText("Second car");
        EditText capacity = edit.requireView().findViewById(R.id.dialog_edit_car_battery_capacity_et);
        // A capacity too large for a number is refused with the capacity error; the dialog stays.
        capacity.setText("99999999999");
        edit.requireView().findViewById(R.id.dialog_edit_car_save_tv).performClick();
        assertNotNull(Nav.await(() -> Nav.find(edit.getChildFragmentManager(), OffsetControlDialog.class)));
        // The trailing space is typed on purpose; this value must be accepted, since continue
        // afterwards has to close the screen.
        capacity.setText("75 ");
        edit.requireView().findViewById(R.id.dialog_edit_car_save_tv).performClick();
        add.findViewById(R.id.fragment_select_car_continue_btn).performClick();
        // isFinishing returns false until the screen closes, and Steps.await treats false as not
        // yet answered.
        Steps.await("screen not closed", add::isFinishing);
        // The code the screen finishes with is checked, and the same 2013 is then handed to
        // receiveResult below.
        assertEquals(2013, shadowOf(add).getResultCode());
        // The new car is found under the name typed in the edit dialog, which shows the rename was
        // saved together with the link.
        assertEquals("5YJYGDEE1MF000004", Nav.sensor("eu-anna", "cars", "Second car").get("vin").getAsString());
        // Back on the details the "vehicle linked" notice shows.
        shadowOf(main).receiveResult(new Intent(main, AddDeviceActivity.class), 2013, null);
        assertNotNull(Nav.await(() -> Nav.find(main.getSupportFragmentManager(), ui.vehicle.VehicleLinkedDialog.class)));
    }

    @Test
    public void webSignInBrandListsTheAccountsVehiclesAfterTheRedirect() throws Exception {
        AddDeviceActivity add = openAddCar(openCarsTab("Anna Keller"));
        Nav.clickRow(add.getWindow().getDecorView(), R.id.fragment_add_car_rv, "Volkswagen");
        // Paused before the click that opens the brand's login step, whose endless layout requests
        // would otherwise keep the looper busy. From here on frames() advances time.
        ShadowChoreographer.setPaused(true);
        add.findViewById(R.id.fragment_add_car_continue_btn).performClick();
        // The explicit type argument lets performClick be called on the value the probe returns.
        CarsTest.<View>frames("no login step", () -> add.findViewById(R.id.fragment_add_car_login_continue_btn)).performClick();
        WebView page = frames("the brand's page did not open", () -> {
            WebView w = add.findViewById(R.id.fragment_add_car_login_web_view);
            // Returning null keeps the wait going until the web view is visible and has been told
            // to load a URL.
            return w.getVisibility() == View.VISIBLE && shadowOf(w).getLastLoadedUrl() != null ? w : null;
        });
        // The brand's page redirects the web view to the callback; its client is handed that URL.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(c.getHeaderField("Location"));
        // Handing the redirect to the web view client takes the place of the web view following
        // it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SsoLoginTest.redirectTo(redirect));
        View list = frames("no vehicle list", () -> add.findViewById(R.id.fragment_select_car_rv));
        // Both of the account's vehicles must appear in the list.
        frames("ID.3 not listed", () -> Nav.withText(list, "ID.3"));
        assertNotNull(Nav.withText(list, "ID.4"));
    }

    @Test
    public void starterLicenceWithoutCarsShowsThePremiumDialog() throws Exception {
        MainActivity main = openCarsTab("Carla Rossi");
        main.findViewById(R.id.fragment_end_user_add_car_btn).performClick();
        // Tapping add car for this end user must open the premium dialog instead of starting the
        // add screen.
        assertNotNull(Nav.await(() -> Nav.find(main.getSupportFragmentManager(), app.dialog2.PremiumFeatureDialog.class)));
        // A null started activity confirms the add screen was not started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void installerRelinksACar() throws Exception {
        MainActivity main = openCarsTab("Anna Keller");
        Nav.clickRow(main.getWindow().getDecorView(), R.id.fragment_cars_rv, "Family car");
        // Clicking the car row starts EditSensorActivity; it is built from the recorded intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        EditSensorActivity edit = Robolectric.buildActivity(EditSensorActivity.class, open).setup().get();
        // The car's details arrive from the server; its name shows on the relink field once they have.
        Nav.await(() -> Nav.withText(edit.findViewById(R.id.activity_edit_sensor_car_name_btn), "Family car"));
        // The relink action lives inside the name field's own view.
        edit.findViewById(R.id.activity_edit_sensor_car_name_btn).findViewById(R.id.action_tv).performClick();
        signInToCarAccount(edit, "wrong");
        // The probe returns null when reading the record fails, so the wait retries. A non-null
        // linkId marks the car as relinked.
        Steps.await("car not relinked", () -> {
            try {
                return !Nav.sensor("eu-anna", "cars", "s-anna-car").get("linkId").isJsonNull();
            } catch (Exception e) {
                return null;
            }
        });
        assertEquals("5YJ3E1EA7KF000001", Nav.sensor("eu-anna", "cars", "s-anna-car").get("vin").getAsString());
    }
}
