/*
 * Shows a list of cars with a single-choice radio button in each row, and lets the user edit the
 * chosen car. Every row reads and writes the shared selectedIndex. Tapping a row or its radio
 * moves the selection and rebinds all rows. The edit icon only reports to the CarSelectListener
 * for the row that is already selected. updateCar then writes the edited values into that same
 * selected car.
 */
package app.car;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.CarModel.VehicleLocal;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.CarViewHolder> {

    private List<VehicleLocal> cars = new ArrayList<>();
    /**
     * Position of the checked row. It starts at the first car and is shared by getSelectedCar,
     * bind and updateCar.
     */
    private int selectedIndex = 0;
    private CarSelectListener listener = null;

    /**
     * Returns the car at selectedIndex, so the list must hold at least one car when this is
     * called.
     */
    public VehicleLocal getSelectedCar() {
        return cars.get(selectedIndex);
    }

    class CarViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        TextView batteryView;

        RadioButton selectRadio;
        ImageView editButton;

        CarViewHolder(View itemView) {
            super(itemView);
            selectRadio = itemView.findViewById(R.id.select_car_rb);
            nameView = itemView.findViewById(R.id.car_name_tv);
            batteryView = itemView.findViewById(R.id.battery_capacity_tv);
            editButton = itemView.findViewById(R.id.edit_car_name);
        }

        /**
         * Moves the selection to this row. notifyDataSetChanged rebinds every row, which unchecks
         * the radio of the previously selected row. Tapping the row that is already selected does
         * nothing.
         */
        private void onNameSelected(int position, View v) {
            if (selectedIndex != position) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        }

        /**
         * The pencil only reaches the listener on the selected row; taps on other rows are
         * ignored. This keeps the edited car equal to the one updateCar later changes.
         */
        private void onEditClicked(int position, VehicleLocal car, View v) {
            if (selectedIndex == position) {
                if (listener != null) {
                    listener.onCarEditRequested(car);
                }
            }
        }

        /**
         * Same rule as onNameSelected, for taps on the radio itself.
         */
        private void onRadioSelected(int position, View v) {
            if (selectedIndex != position) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        }

        /**
         * Runs on every (re)bind, replacing the click listeners so each one captures this row's
         * current position. When the capacity is null, the battery text view is left as it was.
         */
        void bind(int position) {
            VehicleLocal car = cars.get(position);
            if (car.getBatteryCapacity() != null) {
                batteryView.setText(String.valueOf(car.getBatteryCapacity()));
            }

            nameView.setText(car.getName());
            selectRadio.setChecked(selectedIndex == position);

            itemView.setOnClickListener((v) -> onNameSelected(position, v));
            editButton.setOnClickListener((v) -> onEditClicked(position, car, v));
            selectRadio.setOnClickListener((v) -> onRadioSelected(position, v));
        }
    }

    @Override
    public int getItemCount() {
        // cars starts as an empty list, but setCars stores whatever reference it is given.
        if (cars != null) {
            return cars.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_car, parent, false);
        return new CarViewHolder(view);
    }

    public void setCars(List<VehicleLocal> cars) {
        this.cars = cars;
        notifyDataSetChanged();
    }

    public void setListener(CarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Edits the selected car in place and rebinds only that row. setCars keeps the caller's list
     * rather than a copy, so the change is visible through that list too.
     */
    public void updateCar(String carName, int batteryCapacity) {
        cars.get(selectedIndex).setBatteryCapacity(batteryCapacity);
        cars.get(selectedIndex).setName(carName);
        notifyItemChanged(selectedIndex);
    }

    public interface CarSelectListener {
        void onCarEditRequested(VehicleLocal car);
    }
}
