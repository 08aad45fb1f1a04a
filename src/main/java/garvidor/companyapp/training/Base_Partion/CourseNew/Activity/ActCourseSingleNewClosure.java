package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

class ActCourseSingleNewClosure implements View.OnClickListener {
    public final Act_Course_Single_New activity;

    public ActCourseSingleNewClosure(Act_Course_Single_New act_Course_Single_New) {
        this.activity = act_Course_Single_New;
    }

    @Override
    public void onClick(View view) {
        Act_Course_Single_New act_Course_Single_New = this.activity;
        if (Act_Course_Single_New.getSharedPreference(act_Course_Single_New).isLoggedIn()) {
            Intent intent;
            if (Act_Course_Single_New.getPrice3(act_Course_Single_New).equals("-4")) {
                intent = new Intent(Act_Course_Single_New.getContInst(act_Course_Single_New), Act_Shared_Train.class);
                intent.putExtra("product_uuid", Act_Course_Single_New.getProductUuid(act_Course_Single_New));
                intent.putExtra("price", Act_Course_Single_New.getPrice3(act_Course_Single_New));
                intent.putExtra("type_param", "course");
                act_Course_Single_New.startActivity(intent);
            } else {
                final Intent intent2 = new Intent(Act_Course_Single_New.getContInst(act_Course_Single_New), Dialog_Codeoffe_wallet.class);
                intent2.putExtra("uuid_value", Act_Course_Single_New.getProductUuid(act_Course_Single_New));
                intent2.putExtra("price", Act_Course_Single_New.getPrice3(act_Course_Single_New));
                intent2.putExtra("type_param", "course");
                if ("product".equals(Global.cafebazaar)) {
                    Global.goToWalletPayDialog(Act_Course_Single_New.getContInst(act_Course_Single_New), intent2);
                    return;
                }
                View sheetView = act_Course_Single_New.getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                if (!Act_Course_Single_New.getSharedPreference(act_Course_Single_New).isNotShowBuyBag()) {
                    sheetView.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                    sheetView.findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                sheetView.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Global.goToWalletPayDialog(Act_Course_Single_New.getContInst(ActCourseSingleNewClosure.this.activity), intent2);
                    }
                });
                sheetView.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Act_Course_Single_New.getContInst(ActCourseSingleNewClosure.this.activity), Dialog_Codeoff.class);
                        intent.putExtra("uuid_value", Act_Course_Single_New.getProductUuid(ActCourseSingleNewClosure.this.activity));
                        intent.putExtra("price", Act_Course_Single_New.getPrice3(ActCourseSingleNewClosure.this.activity));
                        intent.putExtra("type_param", "course");
                        ActCourseSingleNewClosure.this.activity.startActivity(intent);
                    }
                });
                Act_Course_Single_New.setBottomSheetDialog(act_Course_Single_New, new BottomSheetDialog(Act_Course_Single_New.getContInst(act_Course_Single_New)));
                Act_Course_Single_New.getBottomSheetDialog(act_Course_Single_New).setContentView(sheetView);
                Act_Course_Single_New.getBottomSheetDialog(act_Course_Single_New).show();
            }
            return;
        }
        Act_Course_Single_New.invokeShowDialogin(act_Course_Single_New);
    }
}
