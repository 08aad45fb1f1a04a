/*
 * Callback that hands the single-hashtag screen its tab pages, each a title, fragment and icon.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

public interface ListHashtagView {

    void OnCreateFrags(List<ForumViewPagerModel> models);
}
