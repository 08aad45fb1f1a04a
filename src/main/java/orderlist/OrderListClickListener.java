/*
 * Routes a click on an order-list row to the adapter. One listener class serves two buttons, told
 * apart by an action code fixed at construction together with the row position.
 */
package orderlist;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter.Adapter_OrderList;

public final class OrderListClickListener implements View.OnClickListener {
    public final int action;

    public final Adapter_OrderList adapter;

    public final int position;

    /**
     * The position comes before the action in the argument list, so callers must not swap the two
     * ints.
     */
    public OrderListClickListener(Adapter_OrderList adapter_OrderList, int i, int i2) {
        this.action = i2;
        this.adapter = adapter_OrderList;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        int i2 = this.position;
        Adapter_OrderList adapter_OrderList = this.adapter;
        // Only code 0 starts a factor; any other value opens the single order.
        switch (i) {
            case 0:
                adapter_OrderList.startCreateFactor(i2, view);
                return;
            default:
                adapter_OrderList.startSingleOrder(i2, view);
                return;
        }
    }
}
