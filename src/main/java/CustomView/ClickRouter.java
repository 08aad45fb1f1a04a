/*
 * Routes clicks from many list adapters, dialogs and custom buttons through one
 * View.OnClickListener type, so callers build a ClickRouter with an action code and two untyped
 * objects instead of writing separate listeners. When a click arrives, onClick switches on
 * actionType, casts target and argument to the types that branch expects, and forwards them,
 * usually with the clicked View, to an adapter method, a stored callback or a static helper. The
 * three fields are final and set once in the constructor, so a given instance always takes the
 * same branch.
 */
package CustomView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garvidor.barexamlibrary.data.model.local.file_download.FileDownload;
import com.garvidor.barexamlibrary.data.model.response.get_category_list.Category;
import com.garvidor.barexamlibrary.data.model.response.get_category_list.Quizze;
import com.garvidor.barexamlibrary.data.model.response.get_quiz_question.Answer;
import com.garvidor.barexamlibrary.interfaces.OnClickListener;
import com.garvidor.barexamlibrary.ui.view.adapter.answer_list.AnswerAdapter;
import com.garvidor.barexamlibrary.ui.view.adapter.category_list.CategoryAdapter;
import com.garvidor.barexamlibrary.ui.view.adapter.download_file_list.DownloadFileAdapter;
import com.garvidor.barexamlibrary.ui.view.adapter.slider_list.AdapterImageSlider;
import com.garvidor.barexamlibrary.ui.view.adapter.test_list.TestAdapter;
import com.garvidor.barexamlibrary.utils.manager.DialogManager;

import ir.welnevo.dictionarymodule.data.model.search_list.SearchList;
import ir.welnevo.dictionarymodule.ui.view.adapter.search.SearchEnAdapter;
import ir.welnevo.dictionarymodule.ui.view.adapter.search.SearchFaAdapter;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Add_Hashtag;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Devices;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.devices.DeviceAdapter;
import garvidor.companyapp.training.Component.Dialog_CustomWebinar;
import garvidor.companyapp.training.Component.Global;

// Shared click listener; actionType selects which static handler receives target and argument.
public final class ClickRouter implements View.OnClickListener {
    /**
     * Codes 0 to 12 each pick one branch in onClick; any other value, including negatives, reaches
     * the default branch.
     */
    public final int actionType;
    /**
     * Its runtime type must match what the branch for actionType casts to, for example an
     * AnswerAdapter when actionType is 2.
     */
    public final Object target;
    /**
     * Paired with target per branch: for code 0 it must be a Context, for code 7 an
     * OnClickListener callback, for code 12 a Ser_Devices item.
     */
    public final Object argument;

    /**
     * Nothing is checked here; a wrong type for actionType surfaces as a ClassCastException only
     * when the view is clicked.
     */
    public ClickRouter(final int actionType, final Object target, final Object argument) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(final View v) {
        // Each case ends in break, so exactly one handler runs per click.
        switch (actionType) {
            case 0:
                ((BtnView) target).launchLogin((Context) argument, v);
                break;
            case 1:
                ((BtnViewTypeFile) target).launchLogin((Context) argument, v);
                break;
            case 2:
                AnswerAdapter.handleClick((AnswerAdapter) target, (Answer) argument, v);
                break;
            case 3:
                CategoryAdapter.handleClick((CategoryAdapter) target, (Category) argument, v);
                break;
            // Only this branch and codes 7, 8 and 9 ignore the clicked View and pass just the data
            // object on.
            case 4:
                ((DownloadFileAdapter) target).getOnClickListenerAny().onClickListener((FileDownload) argument);
                break;
            case 5:
                AdapterImageSlider.handleClick((AdapterImageSlider) target, (String) argument, v);
                break;
            case 6:
                TestAdapter.handleClick((TestAdapter) target, (Quizze) argument, v);
                break;
            // The dialog is dismissed before the callback runs, so anything the callback shows
            // appears after the dialog has closed rather than underneath it.
            case 7:
                ((Dialog) target).dismiss();
                ((OnClickListener) argument).onClickListener();
                break;
            case 8:
                ((SearchEnAdapter) target).getOnClickListenerAnyImage().onClickListener(((SearchList) argument).getImage());
                break;
            case 9:
                ((SearchFaAdapter) target).getOnClickListenerAnyImage().onClickListener(((SearchList) argument).getImage());
                break;
            case 10:
                ((Adapter_Add_Hashtag) target).lambdaAdd((Adapter_Add_Hashtag.ItemViewHolder) argument, v);
                break;
            case 11:
                ((Adapter_Btn_Main) target).onDialogConfirm((Context) argument, v);
                break;
            case 12:
                DeviceAdapter.dispatchDeleteClick((DeviceAdapter) target, (Ser_Devices) argument, v);
                break;
            // Reached for every code outside 0 to 12, so a code with no case of its own still runs
            // the webinar dialog handler and needs a Dialog_CustomWebinar target and a Context
            // argument.
            default:
                Global.openLoginFromDialog((Dialog_CustomWebinar) target, (Context) argument, v);
                break;
        }
    }
}
