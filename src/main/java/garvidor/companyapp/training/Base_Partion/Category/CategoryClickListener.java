/*
 * Click handler bound to an Act_Category and a fixed index. Index 0 calls Back(), and index 1 or
 * any other value calls tvAll_tryconnection().
 */
package garvidor.companyapp.training.Base_Partion.Category;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    public final int index;

    public final Act_Category activity;

    public CategoryClickListener(Act_Category activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.activity.Back();
                return;
            case 1:
                this.activity.tvAll_tryconnection();
                return;
            // Any index other than 0 or 1 gets the same call as case 1.
            default:
                this.activity.tvAll_tryconnection();
                return;
        }
    }
}
