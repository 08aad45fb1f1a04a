/*
 * Declares one callback that hands a screen the ForumViewPagerModel pages it should build.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

public interface ForumView {

    void OnCreateFrags(List<ForumViewPagerModel> model);
}
