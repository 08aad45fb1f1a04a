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
    public final int position;

    public AdapterListFileNewClosure(Adapter_List_File_New adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Adapter_List_File_New adapter = this.adapter;
        if (Adapter_List_File_New.getSharedPreference(adapter).isLoggedIn()) {
            Intent intent = new Intent(Adapter_List_File_New.getContext(adapter), Dialog_Codeoffe_wallet.class);
            Obj_Data fileData = (Obj_Data) Adapter_List_File_New.getListInfo(adapter).get(position);
            String uuid = fileData.getUuid();

            intent.putExtra("uuid_value", uuid);
            intent.putExtra("product_uuid", Adapter_List_File_New.getModelCourse(adapter).get_uuid());
            String price = ((Obj_Data) Adapter_List_File_New.getListInfo(adapter).get(position)).getPrice();
            intent.putExtra("price", price);
            intent.putExtra("type_param", "file");
            if ("product".equals(Global.cafebazaar)) {
                Global.goToWalletPayDialog(Adapter_List_File_New.getContext(adapter), intent);
                return;
            }
            final View bottomSheetview = LayoutInflater.from(Adapter_List_File_New.getContext(adapter)).inflate(R.layout.bottomsheetpayment, null);
            if (!Adapter_List_File_New.getSharedPreference(adapter).isNotShowBuyBag()) {
                bottomSheetview.findViewById(R.id.tv_pay_bag).setVisibility(0);
                bottomSheetview.findViewById(R.id.view).setVisibility(0);
            }
            bottomSheetview.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Adapter_List_File_New.getContext(adapter), Dialog_Codeoffe_wallet.class);
                    intent.putExtra("uuid_value", ((Obj_Data) Adapter_List_File_New.getListInfo(adapter).get(position)).getUuid());
                    intent.putExtra("product_uuid", Adapter_List_File_New.getModelCourse(adapter).get_uuid());
                    intent.putExtra("price", ((Obj_Data) Adapter_List_File_New.getListInfo(adapter).get(position)).getPrice());
                    intent.putExtra("type_param", "file");
                    Adapter_List_File_New.getContext(adapter).startActivity(intent);
                }
            });
            bottomSheetview.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Adapter_List_File_New.getContext(adapter), Dialog_Codeoff.class);
                    intent.putExtra("uuid_value", ((Obj_Data) Adapter_List_File_New.getListInfo(adapter).get(position)).getUuid());
                    intent.putExtra("price", ((Obj_Data) Adapter_List_File_New.getListInfo(adapter).get(position)).getPrice());
                    intent.putExtra("product_uuid", Adapter_List_File_New.getModelCourse(adapter).get_uuid());
                    intent.putExtra("type_param", "file");
                    Adapter_List_File_New.getContext(adapter).startActivity(intent);
                }
            });
            Adapter_List_File_New.setBottomSheetDialog(adapter, new BottomSheetDialog(Adapter_List_File_New.getContext(adapter)));
            Adapter_List_File_New.getBottomSheetDialog(adapter).setContentView(bottomSheetview);
            Adapter_List_File_New.getBottomSheetDialog(adapter).show();
            return;
        }
        Adapter_List_File_New.showLoginDialog(adapter);
    }
}
