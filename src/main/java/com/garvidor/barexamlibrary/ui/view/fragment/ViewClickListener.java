/*
 * Serves as a single click listener for thirty unrelated screens, adapters, view holders and
 * dialogs: the action code picks a case and the untyped target is cast to the class that case
 * expects before its back, close, dismiss or tab-select method runs. Because the cast happens only
 * at click time, a target that does not match its code is not caught when the listener is built
 * but throws ClassCastException on the first click. Some cases call a static helper taking the
 * target and view, some an instance method with the view, and a few an instance method without it.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

import ir.welnevo.dictionarymodule.ui.view.fragment.FragmentFullscreenImage;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.Adapter_SendType;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FenteTro_Course;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FenteTro_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FenteTro_Train;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_ForumTab;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag.Act_List_hashtag;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_FreeFile;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Course;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter.Adapter_DisscussTab;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Answer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Reagent.Act_Reagent_Fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which screen's click handler runs; target is cast to match it
    public final int action;
    /**
     * Must be an instance of the class the action code's case casts to; it is the receiver or
     * first argument of that call.
     */
    public final Object target;

    /**
     * Argument order here is code first, then target, the reverse of the fragment-specific
     * listeners.
     */
    public ViewClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                FragmentFullscreenSliderImage.onCloseClick((FragmentFullscreenSliderImage) obj, view);
                return;
            case 1:
                FragmentFullscreenImage.onCloseClick((FragmentFullscreenImage) obj, view);
                return;
            // Codes 2, 3, 7, 8, 9, 11 and 19 call a no-argument method, so the clicked view is
            // dropped for those targets.
            case 2:
                ((Act_ShowPic_adpter) obj).ivback();
                return;
            case 3:
                ((Act_WebView_Click) obj).ivback();
                return;
            // Here the target is a view holder, not an adapter, and the static helper receives it
            // together with the clicked view.
            case 4:
                Adapter_SendType.selectRadio((Adapter_SendType.ItemViewHolder) obj, view);
                return;
            case 5:
                ((Adapter_Single_Channel) obj).dismissDeleteDialog(view);
                return;
            case 6:
                Act_WebView.onIvBackClick((Act_WebView) obj, view);
                return;
            case 7:
                ((Act_FenteTro_Course) obj).ivBack();
                return;
            case 8:
                ((Act_FenteTro_File) obj).ivBack();
                return;
            case 9:
                ((Act_FenteTro_Train) obj).Back();
                return;
            // Codes 4, 10, 20, 26 and 28 and the default all take a view holder as target rather
            // than a screen or adapter.
            case 10:
                ((Adapter_ForumTab.ViewHolder) obj).selectThisPage(view);
                return;
            case 11:
                ((Dialog_SelectCategory) obj).iv_close();
                return;
            // Codes 12, 13, 16, 17, 18 and 23 each call an onClickBack method taking the clicked
            // view on their own activity class.
            case 12:
                ((Act_Single_post_Hashtag) obj).onClickBack(view);
                return;
            case 13:
                ((Act_List_hashtag) obj).onClickBack(view);
                return;
            case 14:
                ((AdapterPager_FreeFile) obj).onDismissClick(view);
                return;
            // Codes 14, 15 and 21 call dismiss handlers owned by adapters; 21 goes through a
            // static helper while 14 and 15 call the adapter directly.
            case 15:
                ((Adapter_Free_Files) obj).dismissDialogHandler(view);
                return;
            case 16:
                ((Act_Offline_Course) obj).onClickBack(view);
                return;
            case 17:
                ((Act_Offline_File) obj).onClickBack(view);
                return;
            case 18:
                ((Act_Offline_Train) obj).onClickBack(view);
                return;
            case 19:
                ((Act_Discuss) obj).back();
                return;
            case 20:
                ((Adapter_DisscussTab.ViewHolder) obj).onItemClick(view);
                return;
            case 21:
                Adapter_Answer.invokeDismissDialog((Adapter_Answer) obj, view);
                return;
            case 22:
                ((Dialog_Ok) obj).tv_return(view);
                return;
            case 23:
                ((Act_Reagent_Fragment) obj).onClickBack(view);
                return;
            case 24:
                ((Act_Profile_with_fragment) obj).back(view);
                return;
            case 25:
                ((Act_Profile_with_fragment_no_discuss) obj).back(view);
                return;
            // This helper is a static method on the nested view holder class itself, reached with
            // the holder passed as an argument.
            case 26:
                Adapter_ProfileTab.ViewHolder.forwardSelectTab((Adapter_ProfileTab.ViewHolder) obj, view);
                return;
            case 27:
                Act_Search.onBackClick((Act_Search) obj, view);
                return;
            case 28:
                ((Adapter_SearchTab.ViewHolder) obj).selectTab(view);
                return;
            // Any code above 28 or below 0 lands here, so a new target needs its own case,
            // otherwise its target is cast to the training tab view holder.
            default:
                ((Adapter_Train_tab.ViewHolder) obj).navigateToPage(view);
                return;
        }
    }
}
