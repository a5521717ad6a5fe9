/*
 * Adapts a list of car brands to RecyclerView rows, each with a logo, a name and a radio button. A
 * single selectedIndex is shared by all rows. Tapping a row or its radio button moves the
 * selection and rebinds every row, so only one radio stays checked. getSelectedBrand reads the
 * brand at that index.
 */
package addcar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;

import app.text.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CarBrandAdapter extends RecyclerView.Adapter<CarBrandAdapter.CarBrandViewHolder> {
    private List<CarBrandModel> brands;
    /**
     * Index into brands of the checked row; starts at 0, so the first brand counts as selected
     * until the user taps another.
     */
    private int selectedIndex;

    public CarBrandAdapter() {
        this.brands = new ArrayList<CarBrandModel>();
        this.selectedIndex = 0;
    }

    public CarBrandModel getSelectedBrand() {
        // Needs a list with more than selectedIndex entries; setBrands keeps the index within
        // range for any non-empty list.
        return this.brands.get(this.selectedIndex);
    }

    @Override
    public void onBindViewHolder(final CarBrandViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public CarBrandViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new CarBrandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_brand, viewGroup, false));
    }

    /**
     * Stores the given list without copying it and keeps selectedIndex as it was, unless it lies
     * past the end of the new list, in which case the first row is selected. A null list
     * shows as zero rows.
     */
    public void setBrands(final List<CarBrandModel> brands) {
        this.brands = brands;
        // Example: with selectedIndex 2, a new list of 2 brands gives 2 >= 2, so the index falls
        // back to 0. With a list of 5 the index stays 2.
        if (brands == null || this.selectedIndex >= brands.size()) {
            this.selectedIndex = 0;
        }
        // Redraws all rows so the radio states match the new list and the possibly reset index.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        final List<CarBrandModel> brands = this.brands;
        int size;
        if (brands != null) {
            size = brands.size();
        }
        else {
            size = 0;
        }
        return size;
    }

    class CarBrandViewHolder extends RecyclerView.ViewHolder
    {
        private RadioButton radioButton;
        private TextView nameText;
        private ImageView logoImage;

        CarBrandViewHolder(final View view) {
            super(view);
            this.radioButton = (RadioButton)view.findViewById(R.id.car_brand_rb);
            this.logoImage = (ImageView)view.findViewById(R.id.car_brand_iv);
            this.nameText = (TextView)view.findViewById(R.id.car_brand_tv);
        }

        private void onRowClick(final int position, final View view) {
            // Does nothing when the tapped row is already selected, avoiding a full redraw.
            if (CarBrandAdapter.this.selectedIndex != position) {
                CarBrandAdapter.this.selectedIndex = position;
                // A full redraw is needed because the previously checked row must be unchecked
                // too, not only the tapped one.
                CarBrandAdapter.this.notifyDataSetChanged();
            }
        }

        /**
         * Same selection logic as onRowClick, so tapping the radio button itself behaves like
         * tapping the row.
         */
        private void onRadioClick(final int position, final View view) {
            if (CarBrandAdapter.this.selectedIndex != position) {
                CarBrandAdapter.this.selectedIndex = position;
                CarBrandAdapter.this.notifyDataSetChanged();
            }
        }

        void bind(final int position) {
            final CarBrandModel carBrandModel = CarBrandAdapter.this.brands.get(position);
            // The brand's logo value is turned into a bitmap by ActivityUtils.decodeBitmap on
            // every bind.
            this.logoImage.setImageBitmap(ActivityUtils.decodeBitmap(carBrandModel.getLogo()));
            this.nameText.setText(carBrandModel.getName());
            this.radioButton.setChecked(CarBrandAdapter.this.selectedIndex == position);
            // Listeners are set again on each bind because a recycled holder must capture the
            // position it now shows; the full redraw after each selection keeps these positions
            // current.
            this.itemView.setOnClickListener(view -> onRowClick(position, view));
            this.radioButton.setOnClickListener(view -> onRadioClick(position, view));
        }
    }
}
