/*
 * Shows the reagent income-rules text. The view is inflated and its TextView bound in
 * onCreateView. The text is set later, when a reagent data event arrives through onMessageEvent.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;
import garvidor.companyapp.training.Component.BaseFragment;
import garvidor.companyapp.training.R;

public class Frg_ReagentWayIncome extends BaseFragment {


    private View view;
    private Context contInst;
    public TextView roleIncomeText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // roleIncomeText stays null until this inflation and binding run. Any event handled before
        // that point would find no view to write to.
        view = inflater.inflate(R.layout.fragment_reagent_way, container, false);
        _bindViews(view);
        contInst = getActivity();

        return view;
    }

    private void _bindViews (View view) {
        roleIncomeText = view.findViewById(R.id.tvRoleIncome);
    }

    @Override
    public void onMessageEvent(Object obj) {
        super.onMessageEvent(obj);
        if (obj instanceof EventModel) {
            EventModel event = (EventModel) obj;
            // Only events of type get_reagent_data are handled. Their payload is cast to
            // SerReagent, and any other object would fail that cast.
            if (event.getType() == EventModel.TYPE_MODEL.get_reagent_data) {
                SerReagent responseModel= (SerReagent) event.getObject();
                // Each matching event overwrites the previous text, so the latest reagent data
                // wins.
                roleIncomeText.setText(responseModel.getTextRollIncome());
             }
        }
    }
}
