/*
 * Handles the purchase tap for one file row of Adapter_List_File1. A logged-in user gets a bottom
 * sheet offering payment from the bag or online, each opening a payment activity with the row's
 * file data; anyone else gets the adapter's showdialog instead. The sheet is stored on the adapter
 * in mBottomSheetDialog and replaced on every tap.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.R;

class AdapterListFile1Closure3 implements View.OnClickListener {
    public final Adapter_List_File1 file;
    /**
     * Fixed when the listener is built, while listinfo is read only when a payment option is
     * tapped, so the row must still sit at this index then.
     */
    public final int position;

    public AdapterListFile1Closure3(Adapter_List_File1 file, int position) {
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (file.sharedPreference.isLoggedIn()) {

            View view = LayoutInflater.from(file.context).inflate(R.layout.bottomsheetpayment, null);

            // The bag option and its divider are made visible only when isNotShowBuyBag is false;
            // otherwise they keep the layout's own visibility.
            if (!file.sharedPreference.isNotShowBuyBag()) {
                view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view).setVisibility(View.VISIBLE);
            }

            view.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both options send the same four extras: the file's uuid and price, the
                    // course's uuid as product_uuid, and type_param "file"; only the target
                    // activity differs.
                    Intent intent = new Intent(file.context, Dialog_Codeoffe_wallet.class);
                    intent.putExtra("uuid_value", file.listinfo.get(position).getUuid());
                    intent.putExtra("product_uuid", file.model_course.get_uuid());
                    intent.putExtra("price", file.listinfo.get(position).getPrice());
                    intent.putExtra("type_param", "file");
                    file.context.startActivity(intent);
                }
            });

            view.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(file.context, Dialog_Codeoff.class);
                    intent.putExtra("uuid_value", file.listinfo.get(position).getUuid());
                    intent.putExtra("price", file.listinfo.get(position).getPrice());
                    intent.putExtra("product_uuid", file.model_course.get_uuid());
                    intent.putExtra("type_param", "file");
                    file.context.startActivity(intent);
                }
            });
            file.mBottomSheetDialog = new BottomSheetDialog(file.context);
            file.mBottomSheetDialog.setContentView(view);
            file.mBottomSheetDialog.show();

        } else
            file.showdialog();

    }
}
