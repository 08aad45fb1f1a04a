/*
 * Declares the callbacks for loading one Ser_Single_Post_Channel: wait shown and removed, the
 * answer, a failure message or a server-failure body.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag;

import garvidor.companyapp.training.Base_Partion.Hashtag.Model.Ser_Single_Post_Channel;

public interface SinglePostHashtagView {

    void showWait();

    void removeWait();

    void Response(Ser_Single_Post_Channel response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Single_Post_Channel response);
}
