package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.view.View;

// One listener shared by several views; index selects the handler.
public final class DescriptionClickListener implements View.OnClickListener {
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
                Frg_Description.onClickCase0(frg_Description, view);
                return;
            case 1:
                Frg_Description.onClickCase1(frg_Description, view);
                return;
            case 2:
                Frg_Description.onClickCase2(frg_Description, view);
                return;
            case 3:
                Frg_Description.onClickCase3(frg_Description, view);
                return;
            case 4:
                Frg_Description.onClickCase4(frg_Description, view);
                return;
            case 5:
                Frg_Description.onClickCase5(frg_Description, view);
                return;
            default:
                Frg_Description.onClickDefault(frg_Description, view);
                return;
        }
    }
}
