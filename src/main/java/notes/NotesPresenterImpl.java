/*
 * Presenter that treats the screen's text as an auth token. getText returns the stored token.
 * saveText shows progress and logs in with the given token. On success, the returned user is
 * stored and, if the view is still attached, the view hides progress and closes.
 */
package notes;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.user.User;

import app.base.BasePresenter2;
import api.remote.UserApi;
import prefs.SettingsStore;

public class NotesPresenterImpl extends BasePresenter2<NotesScreen> implements NotesPresenter {

  private final UserApi userStore;

  public NotesPresenterImpl(Context context, SettingsStore settingsStore, UserApi userApi) {
    super(context, settingsStore);
    userStore = userApi;
  }

  /**
   * Stores the user even if the view has detached. Only the view calls are guarded.
   */
  private void onUserReceived(User user) {
    userStore.setUser(user);

    if (isViewAttached()) {
      view.hideProgress();
      view.close();
    }
  }

  @Override
  public void saveText(String token) {
    // Progress is shown before the login request starts and is hidden in onUserReceived.
    view.showProgress();

    userStore.loginWithToken(token, this::onUserReceived, createCallback());
  }

  @Override
  public String getText() {
    return userStore.getAuthToken();
  }
}
