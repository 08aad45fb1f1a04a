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
        Act_ForumSingle.onBackClick(this.activity, view);
        break;
      }

      case 1: {
        Act_ForumSingle.onLikeCountClick(this.activity, view);
        break;
      }

      case 2: {
        Act_ForumSingle.onDislikeCountClick(this.activity, view);
        break;
      }

      case 3: {
        Act_ForumSingle.onAddConversationClick(this.activity, view);
        break;
      }

      case 4: {
        Act_ForumSingle.onTryConnectionClick(this.activity, view);
        break;
      }

      default: {
        Act_ForumSingle.onRetryClick(this.activity, view);
        break;
      }
    }
  }
}
