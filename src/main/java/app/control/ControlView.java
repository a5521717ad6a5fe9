package app.control;

import java.util.List;

import app.base.BasePresenter;

public interface ControlView extends BasePresenter {
    /**
     * Called as the screen starts; presenters with nothing to start inherit this no-op.
     */
    default void start() {}

    void showLoading();
    /**
     * Takes a list of any ControlItem subtype, so callers need no cast.
     */
    void showControls(List<? extends ControlItem> controlItems, String preset);
}
