/*
 * View contract through which the presenter delivers the loaded car brands.
 */
package addcar;

import com.fenlerel.fenlerel.data.model.local.CarBrandModel;

import java.util.List;

import app.base.BaseView;

public interface AddCarView extends BaseView {
    void showBrands(List<CarBrandModel> list);
}
