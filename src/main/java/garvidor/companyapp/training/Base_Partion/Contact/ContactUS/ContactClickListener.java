package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.view.View;

// Routes a click to the Act_contact handler selected by caseIndex
public final class ContactClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Act_contact activity;

    public ContactClickListener(Act_contact activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                Act_contact.onBackClick(activity, v);
                break;
            case 1:
                Act_contact.onInstagramClick(activity, v);
                break;
            case 2:
                Act_contact.onTelegramClick(activity, v);
                break;
            case 3:
                Act_contact.onYoutubeClick(activity, v);
                break;
            case 4:
                Act_contact.onAparatClick(activity, v);
                break;
            case 5:
                Act_contact.onTryConnectionClick(activity, v);
                break;
            case 6:
                Act_contact.onTryAgainClick(activity, v);
                break;
            case 7:
                Act_contact.onCallClick(activity, v);
                break;
            case 8:
                Act_contact.onTelegramChannelClick(activity, v);
                break;
            case 9:
                Act_contact.onEmailClick(activity, v);
                break;
            case 10:
                Act_contact.onFacebookClick(activity, v);
                break;
            case 11:
                Act_contact.onSiteClick(activity, v);
                break;
            case 12:
                Act_contact.onWhatsappClick(activity, v);
                break;
            default:
                Act_contact.onTwitterClick(activity, v);
                break;
        }
    }
}
