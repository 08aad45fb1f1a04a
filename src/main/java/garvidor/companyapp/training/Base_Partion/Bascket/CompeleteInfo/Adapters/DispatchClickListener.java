/*
 * Routes a row click to a handler in one of many list adapters, chosen by an integer kind fixed at
 * construction. Each instance carries the row position and the adapter object. onClick casts that
 * object to the adapter type tied to the kind and passes on the position and the clicked view.
 * Kinds 0 to 17 each have a case, and every other value falls through to the webinar ticket
 * adapter, so a caller must pair each kind with a target of the matching type or the cast throws
 * ClassCastException.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.content.Intent;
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
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Base_Partion.Teachers.Adapters.Adapter_Teachers_list;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter.Adapter_Pay_Cafebazaar;

import webinar.UsersResults.Adapter_UsersResults;
import webinar.adapter.Adapter_CategoryWebinar;
import webinar.adapter.WebinarAdapter;
import webinar.adapter.WebinarSuggestionAdapter;
import webinar.adapter.WebinarTicketAdapter;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Adapter that receives the click; its runtime type must be the one the kind selects.
     */
    public final Object target;
    /**
     * Selects the case in onClick; 0 to 17 are handled explicitly, and any other value reaches the
     * final call.
     */
    public final int kind;

    public final int position;
    /**
     * Arguments come in the order position, kind, target; e.g. (3, 10, adapter) sends row 3 to
     * Adapter_Message.openMessage.
     */
    public DispatchClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
    @Override
    public final void onClick(View View) {
        // Every case returns, so only a kind with no case reaches the WebinarTicketAdapter call
        // after the switch, e.g. kind 18 or -1.
        switch (this.kind) {
            case 0: {
                ((Adapter_Address_List) this.target).openEditAddress(this.position,View);
                return;
            }
            case 1: {
                ((Adapter_Add_Hashtag) this.target).lambdaRemove(this.position,View);
                return;
            }
            case 2: {
                ((Adapter_Category_Child) this.target).handleItemClick(this.position,View);
                return;
            }
            case 3: {
                // Cases 3, 4 and 14 call a static method and pass the adapter as its first
                // argument instead of calling a method on the instance.
                Adapter_Forum_List.handleItemClick((Adapter_Forum_List) this.target, this.position,View);
                return;
            }
            case 4: {
                Adapter_Froum_Single.dispatchAnswerCreate((Adapter_Froum_Single) this.target, this.position,View);
                return;
            }
            case 5: {
                ((AdapterPager_FreeFile) this.target).onPlayerStopClick(this.position,View);
                return;
            }
            case 6: {
                ((AdapterPager_Slider) this.target).openItem(this.position,View);
                return;
            }
            case 7: {
                ((Adapter_Ads) this.target).openItem(this.position,View);
                return;
            }
            case 8: {
                ((Adapter_Btn_Main) this.target).onItemClick(this.position,View);
                return;
            }
            case 9: {
                ((Adapter_Free_Files) this.target).stopVoiceHandler(this.position,View);
                return;
            }
            case 10: {
                ((Adapter_Message) this.target).openMessage(this.position,View);
                return;
            }
            case 11: {
                ((WaySendCodeAdapter) this.target).handleItemClick(this.position,View);
                return;
            }
            // Case 12 does its work here instead of delegating: it reads the clicked teacher's
            // uuid from the adapter's data, puts it in the "m_uuid" extra and starts
            // Act_Teachers_Single from the clicked view's context.
            case 12: {
                Intent teacher = new Intent(View.getContext(), Act_Teachers_Single.class);
                teacher.putExtra("m_uuid", ((Adapter_Teachers_list) this.target).getData().get(this.position).getUuid());
                View.getContext().startActivity(teacher);
                return;
            }
            case 13: {
                ((Adapter_Pay_Cafebazaar) this.target).dispatchItemClick(this.position,View);
                return;
            }
            case 14: {
                Adapter_UsersResults.onItemClick((Adapter_UsersResults) this.target, this.position,View);
                return;
            }
            case 15: {
                ((Adapter_CategoryWebinar) this.target).handleItemClick(this.position,View);
                return;
            }
            case 16: {
                ((WebinarAdapter) this.target).dispatchItemClick(this.position,View);
                return;
            }
            case 17: {
                ((WebinarSuggestionAdapter) this.target).dispatchItemClick(this.position,View);
                return;
            }
        }

        ((WebinarTicketAdapter) this.target).dispatchItemClick(this.position,View);
    }
}
