package app.di;

import com.fenlerel.fenlerel.ui.addenduser.AddEndUserActivity;

import createenduser.AddEndUserFragment;

/**
 * Covers the add-end-user activity and the fragment it hosts.
 */
public interface AddEndUserInjector {

    void inject(AddEndUserActivity addEndUserActivity);

    void inject(AddEndUserFragment addEndUserFragment);

}
