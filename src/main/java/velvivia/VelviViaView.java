/*
 * Screen operations the presenter calls back: show settings, set switch states, reveal the
 * restriction label and close.
 */
package velvivia;

import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;

import app.base.BaseView;

public interface VelviViaView extends BaseView {

    void showSettings(VelviViaSettings settings);

    void setRestrictedState(boolean isChecked);

    void setControlsEnabled(boolean enable);

    void close();

    void setNotificationsInverted(boolean isChecked);

    void showRestrictionMessage();
}
