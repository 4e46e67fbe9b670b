/*
 * Dialog fragment with a title, a text field, and OK and cancel buttons. The caller sets the title
 * text, the prefilled text, the OK listener and an int tag before showing it. onCreateView applies
 * these values when it builds the view. Cancel dismisses the dialog, but OK does only what the
 * caller's listener does, and that listener can read the typed text through getEditFieldText.
 */
package de.i42.baerhausen.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.i42.baerhausen.R;

public class InputDialog extends DialogFragment {

    /**
     * Both default to empty strings so the view builds even if the setters are never called;
     * editText must not be null because its length is taken when the view is built.
     */
    String titleText = "";
    String editText = "";
    TextView titleField;
    EditText editField;
    Button okButton;
    Button cancelButton;
    View.OnClickListener positiveClickListener;

    /**
     * Only stored and returned; the dialog itself never reads it, so a caller can use it to tell
     * which input the dialog was opened for.
     */
    int sliderNumber;

    public InputDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_input, container);

        this.titleField = layout.findViewById(R.id.dialog_input_title);
        this.editField = layout.findViewById(R.id.dialog_input_edit);
        this.okButton = layout.findViewById(R.id.dialog_input_ok);
        this.cancelButton = layout.findViewById(R.id.dialog_input_cancel);

        // The caller's title becomes the second line under a fixed German prompt, e.g. "Drehzahl"
        // gives "Bitte wählen Sie" then "Drehzahl".
        this.titleField.setText("Bitte wählen Sie\n" + this.titleText);

        this.editField.setText(this.editText);
        // Puts the cursor after the prefilled text, so typing appends instead of inserting at the
        // start.
        editField.setSelection(this.editText.length());

        // Without a listener the OK button has no click handler and does nothing.
        if(positiveClickListener != null) this.okButton.setOnClickListener(positiveClickListener);
        cancelButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputDialog.this.dismiss();
                }
            }
        );

        getDialog().setTitle("                                              ");

        return layout;
    }

    public void setTitleText(String text){
        this.titleText = text;
    }

    public void setEditText(String text){
        this.editText = text;
    }

    /**
     * Only valid once onCreateView has run; before that editField is still null.
     */
    public String getEditFieldText(){
        return this.editField.getText().toString();
    }

    public void setPositiveClickListener(View.OnClickListener listener){
        this.positiveClickListener = listener;
    }

    public int getSliderNumber() {
        return sliderNumber;
    }

    public void setSliderNumber(int sliderNumber) {
        this.sliderNumber = sliderNumber;
    }
}
