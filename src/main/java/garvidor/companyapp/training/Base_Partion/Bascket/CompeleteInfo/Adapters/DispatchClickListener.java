package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Add_Hashtag;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Category_Child;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Forum_List;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Froum_Single;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_FreeFile;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Slider;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Ads;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.WaySendCodeAdapter;
import garvidor.companyapp.training.Base_Partion.Teachers.Adapters.Adapter_Teachers_list;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter.Adapter_Pay_Cafebazaar;

import webinar.UsersResults.Adapter_UsersResults;
import webinar.adapter.Adapter_CategoryWebinar;
import webinar.adapter.WebinarAdapter;
import webinar.adapter.WebinarSuggestionAdapter;
import webinar.adapter.WebinarTicketAdapter;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public final int position;
    public DispatchClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
    @Override
    public final void onClick(View View) {
        switch (this.kind) {
            case 0: {
                ((Adapter_Address_List) this.target).openEditAddress(this.position,View);
                return;
            }
            case 1: {
                Adapter_Add_Hashtag.removeItem((Adapter_Add_Hashtag) this.target, this.position,View);
                return;
            }
            case 2: {
                Adapter_Category_Child.onItemClicked((Adapter_Category_Child) this.target, this.position,View);
                return;
            }
            case 3: {
                Adapter_Forum_List.handleItemClick((Adapter_Forum_List) this.target, this.position,View);
                return;
            }
            case 4: {
                Adapter_Froum_Single.openAnswerCreate((Adapter_Froum_Single) this.target, this.position,View);
                return;
            }
            case 5: {
                AdapterPager_FreeFile.onPlayerStopClick((AdapterPager_FreeFile) this.target, this.position,View);
                return;
            }
            case 6: {
                AdapterPager_Slider.onCoverClick((AdapterPager_Slider) this.target, this.position,View);
                return;
            }
            case 7: {
                Adapter_Ads.onItemClick((Adapter_Ads) this.target, this.position,View);
                return;
            }
            case 8: {
                Adapter_Btn_Main.handleItemClick((Adapter_Btn_Main) this.target, this.position,View);
                return;
            }
            case 9: {
                Adapter_Free_Files.stopVoiceHandler((Adapter_Free_Files) this.target, this.position,View);
                return;
            }
            case 10: {
                Adapter_Message.onItemClick((Adapter_Message) this.target, this.position,View);
                return;
            }
            case 11: {
                WaySendCodeAdapter.invokeItemClick((WaySendCodeAdapter) this.target, this.position,View);
                return;
            }
            case 12: {
                Adapter_Teachers_list.invokeItemClick((Adapter_Teachers_list) this.target, this.position,View);
                return;
            }
            case 13: {
                Adapter_Pay_Cafebazaar.handleItemClick((Adapter_Pay_Cafebazaar) this.target, this.position,View);
                return;
            }
            case 14: {
                Adapter_UsersResults.onItemClick((Adapter_UsersResults) this.target, this.position,View);
                return;
            }
            case 15: {
                Adapter_CategoryWebinar.onItemClick((Adapter_CategoryWebinar) this.target, this.position,View);
                return;
            }
            case 16: {
                WebinarAdapter.onItemClick((WebinarAdapter) this.target, this.position,View);
                return;
            }
            case 17: {
                WebinarSuggestionAdapter.onItemClick((WebinarSuggestionAdapter) this.target, this.position,View);
                return;
            }
        }

        WebinarTicketAdapter.onItemClick((WebinarTicketAdapter) this.target, this.position,View);
    }
}
