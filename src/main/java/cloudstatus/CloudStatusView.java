/*
 * Lets the maintenance presenter put the status message on screen.
 */
package cloudstatus;

import app.base.BaseView;

/**
 * Maintenance view.
 */

public interface CloudStatusView extends BaseView {
    void setStatusText(String statusText);
}
