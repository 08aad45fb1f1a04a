/*
 * Routes a click to one of four Act_CommentProduct handlers, picked by the action code fixed at
 * construction, so one listener class can serve several buttons.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Comment;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
  private final Act_CommentProduct product;

  private final int action;

  public CommentClickListener(Act_CommentProduct product, int action) {
    this.action = action;
    this.product = product;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        this.product.onTryConnectionClick(view);
        break;
      case 1:
        this.product.onRetryClick(view);
        break;
      case 2:
        this.product.onBackClick(view);
        break;
      // Any code other than 0, 1 or 2, such as 3 or -1, falls through to submit.
      default:
        this.product.onSubmitClick(view);
        break;
    }
  }
}
