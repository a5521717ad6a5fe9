package report;

import tag.TagPresenter;

/**
 * The tag picker's presenter as the add-device module provides it.
 */
public interface ReportFeature extends TagPresenter {
}
