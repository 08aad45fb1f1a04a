/*
 * Routes a click to one handler on Act_ForumSingle, chosen by the id fixed at construction, so one
 * listener class can serve several views; ids 0 to 4 map to back, like count, dislike count, add
 * conversation and try connection.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle;

import android.view.View;

public final class ForumSingleClickListener implements View.OnClickListener {
  public final int clickId;

  public final Act_ForumSingle activity;

  public ForumSingleClickListener(Act_ForumSingle activity, int clickId) {
    this.clickId = clickId;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.clickId) {
      case 0: {
        this.activity.onBackClick(view);
        break;
      }

      case 1: {
        this.activity.onLikeCountClick(view);
        break;
      }

      case 2: {
        this.activity.onDislikeCountClick(view);
        break;
      }

      case 3: {
        this.activity.onAddConversationClick(view);
        break;
      }

      case 4: {
        this.activity.onTryConnectionClick(view);
        break;
      }

      // Any id outside 0 to 4, negative ones included, calls the retry handler.
      default: {
        this.activity.onRetryClick(view);
        break;
      }
    }
  }
}
