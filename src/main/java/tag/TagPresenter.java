package tag;

import android.os.Bundle;

import app.base.BasePresenter;

/**
 * Actions of the tag picker (TagActivity).
 */
public interface TagPresenter extends BasePresenter {

    /**
     * Loads the end user's tags. The extras carry the caller's current tag text under
     * "user_tag_id".
     */
    void init(Bundle extras);

    /**
     * Makes a new tag from the typed name and returns it to the caller.
     */
    void saveTag(String name);
}
