/*
 * Handles certificate errors in a WebView by showing an alert that names the failure.
 * onReceivedSslError builds the message from the error's primary code and adds a note that the
 * page cannot be loaded securely. Both dialog buttons call handler.cancel(), so neither choice
 * lets the page load.
 */
package garvidor.companyapp.training.Component;

import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.content.DialogInterface;

public class SSLTolerentWebViewClient extends WebViewClient {

    /**
     * Used to build the alert, so it has to be a context that can show a dialog.
     */
    public final Context context;

    public SSLTolerentWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        String message = "SSL Certificate error.";

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.create();

            // Any code other than these four keeps the generic text, giving "SSL Certificate
            // error. The page cannot be loaded securely."
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page cannot be loaded securely.";

            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // OK and Cancel do the same thing: each one stops the load.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.show();

    }

}
