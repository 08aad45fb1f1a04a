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
    public final int position;

    public AdapterListFile1Closure3(Adapter_List_File1 file, int position) {
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (Adapter_List_File1.getSharedPreference(file).isLoggedIn()) {

            View view = LayoutInflater.from(Adapter_List_File1.getContext(file)).inflate(R.layout.bottomsheetpayment, null);

            if (!Adapter_List_File1.getSharedPreference(file).isNotShowBuyBag()) {
                view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view).setVisibility(View.VISIBLE);
            }

            view.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Adapter_List_File1.getContext(file), Dialog_Codeoffe_wallet.class);
                    intent.putExtra("uuid_value", Adapter_List_File1.getListInfo(file).get(position).getUuid());
                    intent.putExtra("product_uuid", Adapter_List_File1.getModelCourse(file).get_uuid());
                    intent.putExtra("price", Adapter_List_File1.getListInfo(file).get(position).getPrice());
                    intent.putExtra("type_param", "file");
                    Adapter_List_File1.getContext(file).startActivity(intent);
                }
            });

            view.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Adapter_List_File1.getContext(file), Dialog_Codeoff.class);
                    intent.putExtra("uuid_value", Adapter_List_File1.getListInfo(file).get(position).getUuid());
                    intent.putExtra("price", Adapter_List_File1.getListInfo(file).get(position).getPrice());
                    intent.putExtra("product_uuid", Adapter_List_File1.getModelCourse(file).get_uuid());
                    intent.putExtra("type_param", "file");
                    Adapter_List_File1.getContext(file).startActivity(intent);
                }
            });
            Adapter_List_File1.setBottomSheetDialog(file, new BottomSheetDialog(Adapter_List_File1.getContext(file)));
            Adapter_List_File1.getBottomSheetDialog(file).setContentView(view);
            Adapter_List_File1.getBottomSheetDialog(file).show();

        } else
            Adapter_List_File1.callShowDialog(file);

    }
}
