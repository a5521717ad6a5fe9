/*
 * Bottom-sheet picker that lists integers passed in its arguments, lets the user tap one and, on
 * Save, reports the value together with a ControlSettingType to a listener before dismissing.
 * Callers build it with Factory.newInstance, then must call setListener before the view is
 * created, because bindViews only attaches a ValueAdapter when an action is already set.
 * onCreateView reads the values and binds views; onViewCreated then sets the optional label. The
 * adapter reports taps through SelectionHandler, which stores the tapped value for onSaveClicked
 * to read.
 */
package app.ui.setting;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;

import app.control.ControlSettingType;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class ConstantCurrentSettingDialog extends BottomSheetDialogFragment {

    /**
     * Holds newInstance, the factory that packs the values and label into the fragment arguments.
     */
    public final static ConstantCurrentSettingDialog.Companion Factory = new ConstantCurrentSettingDialog.Companion(null);

    private ValueAdapter adapter;
    private TextView label;
    /**
     * Stays -1 until a row is tapped; onSaveClicked treats -1 as having nothing to save.
     */
    private int selectedValue = -1;
    /**
     * Starts empty and is replaced by the argument list in onCreateView, and the adapter is built
     * over it.
     */
    private ArrayList<Integer> values;
    private RecyclerView constantCurrentSettingRv;
    private OnSettingSelectedListener listener;
    private ControlSettingType action;

    public ConstantCurrentSettingDialog() {
        values = new ArrayList<>();
    }

    /**
     * Static setter that SelectionHandler calls to store the tapped value.
     */
    public static final void setSelectedValue(ConstantCurrentSettingDialog $this, int value) {
        $this.selectedValue = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_constant_current_setting, container, false);
        Bundle arguments = getArguments();

        ArrayList<Integer> list;
        // Without arguments, values stays the empty list from the constructor, so the picker shows
        // no rows.
        if (getArguments() != null) {
            list = arguments == null ? null : arguments.getIntegerArrayList("switching_times_dialog_values");
            // Arguments that exist but lack the values key also fall back to an empty list.
            if (list == null) {
                list = new ArrayList<>();
            }

            values = list;
        }

        Intrinsics.checkNotNullExpressionValue(view, "view");
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BaseBundle labelValue = getArguments();
        // The label is only set when the key is present; otherwise the TextView keeps whatever
        // text the layout gives it.
        if ((labelValue == null ? null : labelValue.getString("switching_times_dialog_label")) != null) {
            BaseBundle arguments = getArguments();
            String label = "";
            if (arguments != null) {
                String string = arguments.getString("switching_times_dialog_label");
                if (string != null) {
                    label = string;
                }
            }

            // Safe to call here because onCreateView has already run bindViews, which assigned the
            // label view.
            setLabel(label);
        }

    }

    private final void bindViews(View view) {
        Object found = view.findViewById(R.id.constantCurrentSettingRv);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.constantCurrentSettingRv)");
        this.constantCurrentSettingRv = (RecyclerView) found;
        found = view.findViewById(R.id.dialogLabelTv);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.dialogLabelTv)");
        this.label = (TextView) found;
        RecyclerView rv = this.constantCurrentSettingRv;
        ValueAdapter adapterToSet = null;
        // rv was just assigned from a non-null lookup, so this branch does not fire in practice.
        if (rv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("constantCurrentSettingRv");
            rv = null;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);


        // action is non-null only if setListener ran before the view was created; otherwise no
        // adapter is set and the list stays blank.
        if (action != null) {

            {
                // The adapter is given the same values list the dialog holds, and SelectionHandler
                // routes each tap back into selectedValue.
                adapter = new ValueAdapter(values, new SelectionHandler());
                rv = constantCurrentSettingRv;
                if (rv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("constantCurrentSettingRv");
                    rv = null;
                }
                adapterToSet = adapter;
                if (adapterToSet == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                rv.setAdapter(adapterToSet);
            }
        }

        TextView button = (TextView) view.findViewById(R.id.constantCurrentSettingCancelTv);
        ConstantCurrentSettingDialog dialog = ConstantCurrentSettingDialog.this;
        // Both click lambdas capture the dialog, and the static handlers receive it as this$0.
        button.setOnClickListener((v) -> onCancelClicked(dialog, v));
        button = (TextView) view.findViewById(R.id.constantCurrentSettingSaveTv);
        button.setOnClickListener((v) -> onSaveClicked(dialog, v));
    }

    private static final void onCancelClicked(ConstantCurrentSettingDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    private static final void onSaveClicked(ConstantCurrentSettingDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // With no listener or no tapped row, Save does nothing and the sheet stays open.
        if (this$0.listener != null && this$0.selectedValue != -1) {

            {
                ConstantCurrentSettingDialog.OnSettingSelectedListener listener = this$0.listener;
                if (listener != null) {
                    ControlSettingType action = this$0.action;
                    // action cannot be null here, since setListener always assigns it together
                    // with the listener.
                    Intrinsics.checkNotNull(action);
                    listener.onSettingSelected(this$0.selectedValue, action);
                }

                // Dismissing only after the callback means the listener sees the value before the
                // sheet closes.
                this$0.dismiss();
            }
        }
    }

    private final void setLabel(String label) {
        TextView labelTv = this.label;
        if (labelTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelTv");
        }

        labelTv.setText(label);
    }

    /**
     * Must run before the view is created: bindViews uses action to decide whether to attach the
     * adapter, and Save needs both fields.
     */
    public final void setListener(OnSettingSelectedListener listener, ControlSettingType action) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(action, "action");
        this.listener = listener;
        this.action = action;
    }

    public interface OnSettingSelectedListener {
        void onSettingSelected(int value, ControlSettingType settingType);
    }

    public static final class Companion {

        /**
         * Packs the values and label into the arguments Bundle, so they are restored with the
         * fragment and read back in onCreateView and onViewCreated.
         */
        public final ConstantCurrentSettingDialog newInstance(ArrayList<Integer> values, String label) {
            Intrinsics.checkNotNullParameter(values, "values");
            Intrinsics.checkNotNullParameter(label, "label");
            ConstantCurrentSettingDialog fragment = new ConstantCurrentSettingDialog();
            Bundle args = new Bundle();
            // These keys must match the ones read in onCreateView and onViewCreated.
            args.putIntegerArrayList("switching_times_dialog_values", values);
            args.putString("switching_times_dialog_label", label);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        /**
         * The Factory field calls this with null; the marker argument only distinguishes it from
         * the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Callback handed to ValueAdapter; it receives (index, value) for a tapped row and keeps only
     * the value.
     */
    final class SelectionHandler extends Lambda implements Function2 {

        public SelectionHandler() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            // ValueAdapter always invokes it with two Integers, so these casts hold.
            int index = ((Number) p1).intValue();
            int value = ((Number) p2).intValue();
            this.select(index, value);
            return Unit.INSTANCE;
        }

        public final void select(int index, int value) {
            setSelectedValue(ConstantCurrentSettingDialog.this, value);
        }
    }

}
