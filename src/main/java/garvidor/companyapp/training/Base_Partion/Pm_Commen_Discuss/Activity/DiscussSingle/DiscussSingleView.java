/*
 * Callbacks a question's detail screen receives for three requests: loading the question with its
 * answer, liking and disliking. Each request has its own show/remove wait pair, a success call, a
 * server-failure call that gets the parsed body and a failure call that gets an error text.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Deatil_Disscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;

public interface DiscussSingleView {

    // the question and its answer
    void showWait();

    void removeWait();

    void Response(Ser_Message_Deatil_Disscuss detail);

    void onServerFailure(Ser_Message_Deatil_Disscuss body);

    void onFailure(String appErrorMessage);

    // like
    void showWaitLike();

    void removeWaitLike();

    void submit_vote(Ser_Vote vote);

    void onServerFailureLike(Ser_Vote vote);

    void onFailureLike(String Error);

    // dislike
    void showWait_dislike();

    void removeWait_dislike();

    void submit_dislike(Ser_Vote vote);

    void onServerFailure_dislike(Ser_Vote vote);

    void onFailure_dislike(String Error);
}
