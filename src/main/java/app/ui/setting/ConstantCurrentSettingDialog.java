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

import pc.p_2;
import app.collections.f_2;
import app.collections.h_2;
import app.collections.i_2;

/**
 * Bottom sheet that lists integer values. Save reports the tapped value together with the action
 * given to setListener.
 */
public final class ConstantCurrentSettingDialog extends com.google.android.material.bottomsheet.b_2 {

    /**
     * Use newInstance so that the values and the label travel in the fragment arguments.
     */
    public final static ConstantCurrentSettingDialog.Companion Factory = new ConstantCurrentSettingDialog.Companion(null);

    private ValueAdapter adapter;
    private TextView label;
    /**
     * -1 means nothing has been chosen; save does nothing until a row is tapped.
     */
    private int selectedValue = -1;
    private ArrayList<Integer> values;
    private RecyclerView constantCurrentSettingRv;
    private OnSettingSelectedListener listener;
    private ControlSettingType action;

    public ConstantCurrentSettingDialog() {
        values = new ArrayList<>();
    }

    /**
     * Called by SelectionHandler each time a row is tapped.
     */
    public static final void setSelectedValue(ConstantCurrentSettingDialog $this, int value) {
        $this.selectedValue = value;
    }

    @Override
    public View e6(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        h_2.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_constant_current_setting, container, false);
        Bundle arguments = k5();

        ArrayList<Integer> list;
        // Without arguments, values keeps the empty list created in the constructor.
        if (k5() != null) {
            list = arguments == null ? null : arguments.getIntegerArrayList("switching_times_dialog_values");
            // A missing key yields an empty list, so no rows are shown.
            if (list == null) {
                list = new ArrayList<>();
            }

            values = list;
        }

        h_2.e(view, "view");
        // Must follow the values assignment above, because the adapter captures values when it is
        // created.
        bindViews(view);
        return view;
    }

    @Override
    public void z6(View view, Bundle savedInstanceState) {
        h_2.f(view, "view");
        super.z6(view, savedInstanceState);
        BaseBundle labelValue = k5();
        // The label is set only when the argument is present; otherwise the layout's own text
        // remains.
        if ((labelValue == null ? null : labelValue.getString("switching_times_dialog_label")) != null) {
            BaseBundle arguments = k5();
            String label = "";
            if (arguments != null) {
                String string = arguments.getString("switching_times_dialog_label");
                if (string != null) {
                    label = string;
                }
            }

            setLabel(label);
        }

    }

    private final void bindViews(View view) {
        Object found = view.findViewById(R.id.constantCurrentSettingRv);
        h_2.e(found, "view.findViewById(R.id.constantCurrentSettingRv)");
        this.constantCurrentSettingRv = (RecyclerView) found;
        found = view.findViewById(R.id.dialogLabelTv);
        h_2.e(found, "view.findViewById(R.id.dialogLabelTv)");
        this.label = (TextView) found;
        RecyclerView rv = this.constantCurrentSettingRv;
        ValueAdapter adapterToSet = null;
        if (rv == null) {
            h_2.s("constantCurrentSettingRv");
            rv = null;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(m5());
        layoutManager.E2(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);


        // The adapter is attached only if setListener ran before the view was built; otherwise the
        // list has no adapter and shows no rows.
        if (action != null) {

            {
                adapter = new ValueAdapter(values, new SelectionHandler());
                rv = constantCurrentSettingRv;
                if (rv == null) {
                    h_2.s("constantCurrentSettingRv");
                    rv = null;
                }
                adapterToSet = adapter;
                if (adapterToSet == null) {
                    h_2.s("adapter");
                }
                rv.setAdapter(adapterToSet);
            }
        }

        TextView button = (TextView) view.findViewById(R.id.constantCurrentSettingCancelTv);
        ConstantCurrentSettingDialog dialog = ConstantCurrentSettingDialog.this;
        button.setOnClickListener((v) -> onCancelClicked(dialog, v));
        button = (TextView) view.findViewById(R.id.constantCurrentSettingSaveTv);
        button.setOnClickListener((v) -> onSaveClicked(dialog, v));
    }

    private static final void onCancelClicked(ConstantCurrentSettingDialog this$0, View it) {
        h_2.f(this$0, "this$0");
        this$0.u7();
    }

    private static final void onSaveClicked(ConstantCurrentSettingDialog this$0, View it) {
        h_2.f(this$0, "this$0");
        // With no listener or no selection, pressing save does nothing.
        if (this$0.listener != null && this$0.selectedValue != -1) {

            {
                ConstantCurrentSettingDialog.OnSettingSelectedListener listener = this$0.listener;
                if (listener != null) {
                    ControlSettingType action = this$0.action;
                    // action is non-null whenever listener is set, since setListener assigns both
                    // together.
                    h_2.c(action);
                    listener.onSettingSelected(this$0.selectedValue, action);
                }

                this$0.u7();
            }
        }
    }

    private final void setLabel(String label) {
        TextView labelTv = this.label;
        if (labelTv == null) {
            h_2.s("labelTv");
        }

        labelTv.setText(label);
    }

    public final void setListener(OnSettingSelectedListener listener, ControlSettingType action) {
        h_2.f(listener, "listener");
        h_2.f(action, "action");
        this.listener = listener;
        this.action = action;
    }

    public interface OnSettingSelectedListener {
        void onSettingSelected(int value, ControlSettingType settingType);
    }

    public static final class Companion {

        /**
         * Both arguments are required. values supplies the rows and label supplies the title text.
         */
        public final ConstantCurrentSettingDialog newInstance(ArrayList<Integer> values, String label) {
            h_2.f(values, "values");
            h_2.f(label, "label");
            ConstantCurrentSettingDialog fragment = new ConstantCurrentSettingDialog();
            Bundle args = new Bundle();
            // These keys must match the ones read in e6 and z6.
            args.putIntegerArrayList("switching_times_dialog_values", values);
            args.putString("switching_times_dialog_label", label);
            fragment.g7(args);
            return fragment;
        }

        private Companion() {
        }

        public Companion(f_2 $constructor_marker) {
            this();
        }
    }

    final class SelectionHandler extends i_2 implements p_2 {

        public SelectionHandler() {
            super(2);
        }

        @Override
        public Object c(Object p1, Object p2) {
            // p1 is the tapped row's index and p2 the value at that row.
            int index = ((Number) p1).intValue();
            int value = ((Number) p2).intValue();
            this.select(index, value);
            return hc.p_2.a;
        }

        public final void select(int index, int value) {
            // The index is ignored; the dialog keeps only the value.
            setSelectedValue(ConstantCurrentSettingDialog.this, value);
        }
    }

}
