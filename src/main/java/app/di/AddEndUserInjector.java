/*
 * Members-injection interface for the add-end-user activity and its create fragment.
 */
package app.di;

import com.fenlerel.fenlerel.ui.addenduser.AddEndUserActivity;

import app.enduser.create.CreateEndUserFragment;

public interface AddEndUserInjector {

    void inject(AddEndUserActivity addEndUserActivity);

    void inject(CreateEndUserFragment addEndUserFragment);

}
