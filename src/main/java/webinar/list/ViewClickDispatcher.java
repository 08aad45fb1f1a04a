package webinar.list;

/**
 * Routes the clicks of the views bound in WebinarActivity by their index.
 */
public final class ViewClickDispatcher implements android.view.View.OnClickListener {
  /**
   * Fixed per instance: 0 routes to the back handler, 1 to the try-connection handler, and any
   * other value to the retry handler.
   */
  public final int clickId;
  public final WebinarActivity activity;

  public ViewClickDispatcher(WebinarActivity activity, int clickId) {
    this.clickId = clickId;
    this.activity = activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    switch (clickId) {
      case 0:
        // Each handler is a static method on WebinarActivity that receives the stored activity and
        // the clicked view.
        WebinarActivity.handleBackClick(this.activity, view);
        break;
      case 1:
        WebinarActivity.handleTryConnectionClick(this.activity, view);
        break;
      // Catches every id other than 0 or 1, including negative ones, so an unexpected id still
      // triggers a retry.
      default:
        WebinarActivity.handleRetryClick(this.activity, view);
        break;
    }
  }
}
