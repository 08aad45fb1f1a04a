/*
 * Handles the course page's buy click using state read from the owning activity. A logged-out user
 * gets the activity's login dialog. A price of "-4" opens Act_Shared_Train. Any other price leads
 * to payment: straight to the wallet flow when Global.cafebazaar is "product", or else through a
 * bottom sheet offering wallet and online payment.
 */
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
    /**
     * Kept so the anonymous listeners created below can read product_uuid, price and contInst from
     * the activity when their own clicks happen.
     */
    public final Act_Course_Single_New activity;

    public ActCourseSingleNewClosure(Act_Course_Single_New act_Course_Single_New) {
        this.activity = act_Course_Single_New;
    }

    @Override
    public void onClick(View view) {
        Act_Course_Single_New act_Course_Single_New = this.activity;
        if (act_Course_Single_New.sharedPreference.isLoggedIn()) {
            Intent intent;
            // Price is compared as text, so it must be non-null here or equals throws.
            if (act_Course_Single_New.price.equals("-4")) {
                intent = new Intent(act_Course_Single_New.contInst, Act_Shared_Train.class);
                intent.putExtra("product_uuid", act_Course_Single_New.product_uuid);
                intent.putExtra("price", act_Course_Single_New.price);
                intent.putExtra("type_param", "course");
                act_Course_Single_New.startActivity(intent);
            } else {
                // Declared final so the wallet-row listener can capture it; the same extras serve
                // both the direct wallet path and the sheet's wallet row.
                final Intent intent2 = new Intent(act_Course_Single_New.contInst, Dialog_Codeoffe_wallet.class);
                intent2.putExtra("uuid_value", act_Course_Single_New.product_uuid);
                intent2.putExtra("price", act_Course_Single_New.price);
                intent2.putExtra("type_param", "course");
                // Putting the constant first keeps the check from throwing when Global.cafebazaar
                // is null.
                if ("product".equals(Global.cafebazaar)) {
                    Global.goToWalletPayDialog(act_Course_Single_New.contInst, intent2);
                    // Returning here means no bottom sheet is built for this case.
                    return;
                }
                View sheetView = act_Course_Single_New.getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                // Only when isNotShowBuyBag is false are the wallet row and its divider set
                // visible; otherwise their visibility is left as the layout defines it.
                if (!act_Course_Single_New.sharedPreference.isNotShowBuyBag()) {
                    sheetView.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                    sheetView.findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                // The listener is attached even when the row is not made visible above.
                sheetView.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Global.goToWalletPayDialog(ActCourseSingleNewClosure.this.activity.contInst, intent2);
                    }
                });
                sheetView.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The online path opens Dialog_Codeoff rather than the wallet dialog, with
                        // the same three extras read from the activity at the moment of this
                        // click.
                        Intent intent = new Intent(ActCourseSingleNewClosure.this.activity.contInst, Dialog_Codeoff.class);
                        intent.putExtra("uuid_value", ActCourseSingleNewClosure.this.activity.product_uuid);
                        intent.putExtra("price", ActCourseSingleNewClosure.this.activity.price);
                        intent.putExtra("type_param", "course");
                        ActCourseSingleNewClosure.this.activity.startActivity(intent);
                    }
                });
                // A new dialog is built on each click and stored on the activity, replacing any
                // earlier reference there.
                act_Course_Single_New.mBottomSheetDialog = new BottomSheetDialog(act_Course_Single_New.contInst);
                act_Course_Single_New.mBottomSheetDialog.setContentView(sheetView);
                act_Course_Single_New.mBottomSheetDialog.show();
            }
            // Stops a logged-in user from falling through to the login prompt.
            return;
        }
        act_Course_Single_New.showdialogin();
    }
}
