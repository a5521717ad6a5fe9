/*
 * Contract the notes screen uses to load its text and save edits.
 */
package notes;

import app.base.BasePresenter;

public interface NotesPresenter extends BasePresenter {

  void saveText(String text);

  String getText();
}
