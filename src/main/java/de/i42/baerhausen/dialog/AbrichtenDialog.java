/*
 * Dialog fragment that shows a wheel picker for choosing one entry from a string list. The caller
 * sets the listener, the data and the selected position before the dialog is shown. onCreateView
 * copies these into the picker only when it builds the view, so setter calls made after that do
 * not reach a picker that already exists.
 */
package de.i42.baerhausen.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import de.i42.baerhausen.R;

import java.util.List;

public class AbrichtenDialog extends DialogFragment {

    WheelPicker wheelPicker;
    WheelPicker.OnItemSelectedListener listener;
    List<String> data;
    /**
     * Defaults to 0, so the first entry is preselected unless the caller sets another position.
     */
    int selectedItemPosition = 0;

    public AbrichtenDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_abrichten, container);
        wheelPicker = layout.findViewById(R.id.dialog_abrichten_wheel);
        // The listener is handed straight to the picker, so selection events go to the caller
        // without passing through this dialog.
        wheelPicker.setOnItemSelectedListener(this.listener);
        wheelPicker.setData(this.data);
        wheelPicker.setSelectedItemPosition(this.selectedItemPosition);
        getDialog().setTitle("                                              ");

        return layout;
    }

    public void setOnItemSelectedListener(WheelPicker.OnItemSelectedListener listener){
        this.listener = listener;
    }

    public void setData(List<String> data){
        this.data = data;
    }

    public void setSelectedItemPosition(int position){
        this.selectedItemPosition = position;
    }

}
