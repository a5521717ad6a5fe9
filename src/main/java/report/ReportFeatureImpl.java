/*
 * Presenter of the tag picker. init shows progress and asks the repository for the end user's
 * tags. onTagsLoaded keeps the tags, switches the empty state, and marks the current tag, or shows
 * the no-tag icon when none matches. saveTag returns an existing tag with the typed name, or else
 * the tag the repository gives for it.
 */
package report;

import android.content.Context;
import android.os.Bundle;

import com.fenlerel.fenlerel.data.model.local.ISensorTag;

import java.util.List;

import api.remote.SensorTagRepository;
import api.remote.UserApi;
import app.base.BasePresenter2;
import prefs.SettingsStore;
import tag.TagView;

/**
 * Tag picker presenter: loads the open end user's tags and returns the chosen or newly named tag.
 */
public class ReportFeatureImpl extends BasePresenter2<TagView> implements ReportFeature {

    private final SensorTagRepository tagRepository;
    private final UserApi userApi;
    /**
     * Null until the first load returns, and while it is null saveTag skips the name match.
     */
    private List<ISensorTag> tags;

    public ReportFeatureImpl(Context context, SettingsStore settingsStore,
                             SensorTagRepository tagRepository, UserApi userApi) {
        super(context, settingsStore);
        this.tagRepository = tagRepository;
        this.userApi = userApi;
    }

    @Override
    public void init(Bundle extras) {
        // Missing extras give a null name.
        String currentTagName = extras != null ? extras.getString("user_tag_id") : null;
        view.showProgress();
        // getPostalCode() returns the open end user's id.
        tagRepository.loadSensorTags(userApi.getPostalCode(),
                loaded -> onTagsLoaded(currentTagName, loaded), createCallback());
    }

    private void onTagsLoaded(String currentTagName, List<ISensorTag> loaded) {
        // Stored before the attach check, so a later saveTag can still match names even if the
        // view was detached at load time.
        tags = loaded;
        if (!isViewAttached()) return;
        view.hideProgress();

        if (loaded.isEmpty()) {
            view.showEmptyState();
        } else {
            view.hideEmptyState();
        }

        // The caller passes the shown tag name; with no matching tag, "no tag" is the choice.
        ISensorTag current = tagRepository.findSensorTagByCode(currentTagName);
        view.showTags(loaded, current);
        if (current == null) {
            view.showNotTagIcon();
        } else {
            view.hideNotTagIcon();
        }
    }

    @Override
    public void saveTag(String name) {
        // Surrounding spaces are dropped; a null or blank name, or a detached view, does nothing.
        String tagName = name == null ? "" : name.trim();
        if (tagName.isEmpty() || !isViewAttached()) return;

        if (tags != null) {
            for (ISensorTag tag : tags) {
                // The match is exact and case-sensitive: " Garage " finds "Garage", but "garage"
                // does not.
                if (tagName.equals(tag.name())) {
                    view.finishWithTagId(tag.id());
                    return;
                }
            }
        }

        // A new tag is kept by the repository until the device is saved, which sends it by name
        // with createNewTag.
        ISensorTag newTag = tagRepository.getSensorTag(tagName);
        // The input is cleared only on the new-tag path, before finishing.
        view.setInputText("");
        view.finishWithTagId(newTag.id());
    }
}
