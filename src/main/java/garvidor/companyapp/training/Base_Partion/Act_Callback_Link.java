/*
 * Turns an incoming link into a restart of the splash screen. onCreate shows the layout, stores
 * the activity as its context, then calls readLinkParams. That method takes values from the link's
 * query string, puts them into a Splash intent as extras and then closes this activity.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Act_Callback_Link extends AppCompatActivity {

    private Context contInst;
    /**
     * Both stay null unless a matching link has those parameters, and they are still sent as
     * extras.
     */
    public String linkType;
    public String linkValue;

    private void _bindViews() {
    }


    private void readLinkParams(){
        Uri link = getIntent().getData();

        if (link != null && link.toString().contains("attractivemen")) {
            String url = link.toString();

            String[] urlParts= url.split("\\?");

            // the first query parameter is the link type, the second its value
            if (urlParts.length > 1) {
                String linkQuery = urlParts[1];

                String[] params=linkQuery.split("&");

                for (int i=0; i<params.length; i++){
                    String param=params[i];
                    // "k=" splits to one element and is skipped, but its position still counts, so
                    // the next value does not move up into linkType.
                    String[] keyValue=param.split("=");

                    if(keyValue.length>1){
                        if(i==0)
                            linkType=keyValue[1];
                        else if(i==1)
                            linkValue=keyValue[1];
                    }
                }
            }
        }

        // These flags clear the current task so Splash becomes its new root.
        Intent intent = new Intent(contInst, Splash.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);

        intent.putExtra("type_link", linkType);
        intent.putExtra("value_link", linkValue);

        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpush);
        _bindViews();

        // Set before readLinkParams, which builds its intent from this context.
        contInst = Act_Callback_Link.this;


        readLinkParams();

    }
}
