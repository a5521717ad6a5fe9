/*
 * View contract adding a close action to the base view.
 */
package notes;

import app.base.BaseView;

public interface NotesScreen extends BaseView {

  void close();
}
