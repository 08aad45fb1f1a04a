/*
 * Handles a tap on a paid file's buy control in the file list. A logged-in user gets a payment
 * route for the file at the stored position: straight to the wallet pay dialog when
 * Global.cafebazaar equals "product", otherwise a bottom sheet offering wallet and online payment,
 * each starting its own dialog activity. A user who is not logged in gets the adapter's showdialog
 * instead. Every path reads the adapter's listinfo, context, preferences and course model, and the
 * sheet is kept in the adapter's mBottomSheetDialog field.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

class AdapterListFileNewClosure implements View.OnClickListener {
    public final Adapter_List_File_New adapter;
    /**
     * The list index captured when the listener was created. It is read again on each click, so
     * whatever entry sits at that index at click time is the one charged.
     */
    public final int position;

    public AdapterListFileNewClosure(Adapter_List_File_New adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Adapter_List_File_New adapter = this.adapter;
        if (adapter.sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(adapter.context, Dialog_Codeoffe_wallet.class);
            // The list entry must be an Obj_Data, or the cast throws ClassCastException.
            Obj_Data fileData = (Obj_Data) adapter.listinfo.get(position);
            String uuid = fileData.getUuid();

            intent.putExtra("uuid_value", uuid);
            intent.putExtra("product_uuid", adapter.model_course.get_uuid());
            String price = ((Obj_Data) adapter.listinfo.get(position)).getPrice();
            intent.putExtra("price", price);
            intent.putExtra("type_param", "file");
            // This intent is used only on this branch. The sheet buttons below build fresh intents
            // with the same four extras when they are tapped.
            if ("product".equals(Global.cafebazaar)) {
                Global.goToWalletPayDialog(adapter.context, intent);
                return;
            }
            final View bottomSheetview = LayoutInflater.from(adapter.context).inflate(R.layout.bottomsheetpayment, null);
            // setVisibility(0) is View.VISIBLE. The wallet option and its divider are shown only
            // when the preference does not ask to hide the buy bag.
            if (!adapter.sharedPreference.isNotShowBuyBag()) {
                bottomSheetview.findViewById(R.id.tv_pay_bag).setVisibility(0);
                bottomSheetview.findViewById(R.id.view).setVisibility(0);
            }
            bottomSheetview.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(adapter.context, Dialog_Codeoffe_wallet.class);
                    intent.putExtra("uuid_value", ((Obj_Data) adapter.listinfo.get(position)).getUuid());
                    intent.putExtra("product_uuid", adapter.model_course.get_uuid());
                    intent.putExtra("price", ((Obj_Data) adapter.listinfo.get(position)).getPrice());
                    intent.putExtra("type_param", "file");
                    adapter.context.startActivity(intent);
                }
            });
            bottomSheetview.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(adapter.context, Dialog_Codeoff.class);
                    intent.putExtra("uuid_value", ((Obj_Data) adapter.listinfo.get(position)).getUuid());
                    intent.putExtra("price", ((Obj_Data) adapter.listinfo.get(position)).getPrice());
                    intent.putExtra("product_uuid", adapter.model_course.get_uuid());
                    intent.putExtra("type_param", "file");
                    adapter.context.startActivity(intent);
                }
            });
            // A new dialog is created on every tap and replaces the reference held in
            // mBottomSheetDialog.
            adapter.mBottomSheetDialog = new BottomSheetDialog(adapter.context);
            adapter.mBottomSheetDialog.setContentView(bottomSheetview);
            adapter.mBottomSheetDialog.show();
            return;
        }
        adapter.showdialog();
    }
}
