package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment;

import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;

// The tabs of one hashtag: waiting and failures are shared, each tab kind gets its own answer
public interface HashtagView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    /**
     * Here server failures come as text, not as the parsed reply that the other views get.
     */
    void onServerFailure(String appErrorMessage);

    // trainings and files found for the hashtag
    interface file {
        void Response(Ser_Products response);
    }

    // channel posts and forum topics found for the hashtag
    interface channel {
        void Response(Ser_Message response);
    }
}
