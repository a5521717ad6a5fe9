/*
 * Screen side of the tag picker: ReportFeatureImpl shows the list and the empty state, switches
 * the no-tag icon, clears the input and finishes with the chosen tag's id.
 */
package tag;

import com.fenlerel.fenlerel.data.model.local.ISensorTag;

import java.util.List;

import app.base.BaseView;

public interface TagView extends BaseView {

    void showTags(List<ISensorTag> sensorTags, ISensorTag oldSessionTag);

    void showEmptyState();

    void hideEmptyState();

    void setEmptyListVisible(boolean visible);

    void setInputText(String text);

    void finishWithTagId(String tagId);

    void showNotTagIcon();

    void hideNotTagIcon();
}
