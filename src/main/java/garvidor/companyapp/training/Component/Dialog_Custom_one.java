/*
 * Plain Dialog subclass whose only addition is a public dialog field that is never assigned here.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class Dialog_Custom_one extends Dialog {

    public Dialog dialog;

    public Dialog_Custom_one(@NonNull Context context) {
        super(context);
    }

}
