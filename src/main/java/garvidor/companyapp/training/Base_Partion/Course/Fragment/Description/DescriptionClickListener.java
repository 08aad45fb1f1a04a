/*
 * Sends clicks from several views of a Frg_Description to its handler methods, choosing the
 * handler by the index fixed when the listener is built.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.view.View;

// One listener shared by several views; index selects the handler.
public final class DescriptionClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 5 each pick a named handler; any other value, including a negative one, falls
     * through to loginDialogCancel.
     */
    public final int index;
    public final Frg_Description owner;

    public DescriptionClickListener(Frg_Description frg_Description, int i) {
        this.index = i;
        this.owner = frg_Description;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Frg_Description frg_Description = this.owner;
        switch (i) {
            case 0:
                frg_Description.tv_payment();
                return;
            case 1:
                frg_Description.tv_Discuss();
                return;
            case 2:
                frg_Description.iv_fav();
                return;
            case 3:
                frg_Description.clicktvAll_tryconnection();
                return;
            // Indices 3 and 4 call the same method, so two views can trigger one action.
            case 4:
                frg_Description.clicktvAll_tryconnection();
                return;
            // Only the two login dialog handlers receive the clicked view; the other handlers take
            // no argument.
            case 5:
                frg_Description.loginDialogOk(view);
                return;
            default:
                frg_Description.loginDialogCancel(view);
                return;
        }
    }
}
