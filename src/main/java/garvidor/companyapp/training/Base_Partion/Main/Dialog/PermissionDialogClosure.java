/*
 * Click listener with package-private access, so only classes in this dialog package can create
 * it.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

class PermissionDialogClosure implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        // Always fails when clicked.
        throw null;
    }
}
