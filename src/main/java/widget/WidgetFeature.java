package widget;

import app.base.BasePresenter;

/** Presenter of the support page (SupportFragment); bound by FeatureModule2.createWidgetFeature. */
public interface WidgetFeature extends BasePresenter {
}
