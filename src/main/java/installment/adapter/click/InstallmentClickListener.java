/*
 * Forwards a clicked row view to one of two static dispatch methods on Adapter_Installment,
 * passing the adapter and the row position captured when the listener was created.
 */
package installment.adapter.click;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Installment.adapter.Adapter_Installment;

public final class InstallmentClickListener implements View.OnClickListener {

    public final int action;
    public final Adapter_Installment adapter;
    public final int position;

    /**
     * Arguments come as adapter, position, action; swapping the two ints would send clicks to the
     * wrong row or handler.
     */
    public InstallmentClickListener(Adapter_Installment adapter_Installment, int i, int i2) {
        this.action = i2;
        this.adapter = adapter_Installment;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        int i2 = this.position;
        Adapter_Installment adapter_Installment = this.adapter;
        switch (i) {
            case 0:
                Adapter_Installment.dispatchListenerClick(adapter_Installment, i2, view);
                return;
            default:
                Adapter_Installment.dispatchReceiptClick(adapter_Installment, i2, view);
                return;
        }
    }
}
