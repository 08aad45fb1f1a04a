/*
 * Handles a payment callback link: if the incoming URI contains the app key string, its query
 * parameters are read by position, the third one is stored as the wallet in shared preferences,
 * and the first two become the link type and value. Splash is then started in a fresh task with
 * those two values as extras, and this activity finishes. onCreate must create the preference
 * wrapper before parsing, because parsing writes to it.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Act_Callback_Peyment extends AppCompatActivity {

    private Context contInst;
    public String linkType;
    public String linkValue;
    private ClsSharedPreference sharedPreference;

    private void _bindViews() {
    }


    private void initiInnerLike(){

        Uri link = getIntent().getData();

        // Links without the app key skip parsing, so Splash receives null type and value extras.
        if (link != null && link.toString().contains(getResources().getString(R.string.appkey))) {
            String s = link.toString();

            String[] arr1= s.split("\\?");

            // query parameters by position: link type, link value, wallet, a number, a status
            if (arr1.length > 1) {
                String co = arr1[1];

                String[] arr2=co.split("&");

                for (int i=0; i<arr2.length; i++){
                    String ss=arr2[i];
                    String[] ar=ss.split("=");

                    // A pair such as "a" or "a=" splits into one element and is skipped, but it
                    // still uses up its position index.
                    if(ar.length>1){
                        if(i==0)
                            linkType=ar[1];
                        else if(i==1)
                            linkValue=ar[1];
                        else if(i==2){
                            String val=ar[1];
                            sharedPreference.setWallet(val);
                        }
                        else if(i==3){
                            Integer.parseInt(ar[1]);

                        }else if(i==4){
                            // The type is cleared unless there are exactly five parameters and the
                            // status lacks "-1". For example, status=-1 blanks the type but leaves
                            // the value.
                            if(!(arr2.length==5 && !ar[1].contains("-1"))){
                                linkType="";
                            }

                        }
                    }
                }
            }
        }


        // NEW_TASK with CLEAR_TASK discards the current task, so Back cannot return to this
        // screen.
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

        contInst = Act_Callback_Peyment.this;
        // Must come before initiInnerLike, which writes the wallet through this object.
        sharedPreference=new ClsSharedPreference(Act_Callback_Peyment.this);


        initiInnerLike();

    }
}
