/*
 * Turns a link descriptor, a type keyword plus a value string, into a screen launch inside the app
 * or an outside view of a web address. link_intent first maps the keyword to a numeric position,
 * then a second switch builds the matching Intent and puts the value into whatever extra that
 * screen reads. Many branches require a signed-in user and show the login dialog instead. Some
 * read the isLogin argument and others read the stored session flag. A few branches start their
 * activity directly, but most leave the Intent in a local that is started once at the end. Every
 * failure in between is caught and only printed, so a bad link quietly does nothing.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain.Act_List_All_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;
import garvidor.companyapp.training.Base_Partion.WebActivitySelectFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

import webinar.UsersResults.Act_UsersResults;
import webinar.category.WebinarCategoryActivity;
import webinar.list.WebinarActivity;
import webinar.single.WebinarSingleActivity;

public class LinkIntentProvider {
    /**
     * Context used to build every Intent, start every activity and show dialogs and toasts, so it
     * must be able to start activities.
     */
    private Context contInst;
    /**
     * Session store used for the stored login flag, the file base URL, the chat base URL and the
     * user uuid, and as the hand-off for the voice link.
     */
    private ClsSharedPreference sharedpreferences;
    /**
     * Feature configuration list, reloaded at the start of each link_intent call; entries 9 and 11
     * switch the profile and training screens.
     */
    private List<Obj_Configs> configs;

    /**
     * Only stores both references; the configuration list is not read until link_intent runs.
     */
    public LinkIntentProvider(Context contInst, ClsSharedPreference sharedPreferences) {
        this.contInst = contInst;
        this.sharedpreferences = sharedPreferences;
    }

    /**
     * type picks the destination and value is its payload (a uuid, handle, phone number, URL, file
     * path or search text). isLogin gates only the message, order, forum, discuss and result
     * cases; the others that need a user check the stored session instead. Nothing is returned,
     * and the caller gets no signal when the link is ignored.
     */
    public void link_intent(String type, String value, Boolean isLogin) {
        try {
            // Reloaded on every call so the feature switches below reflect the current
            // configuration rather than values captured in the constructor.
            configs = Splash.GetConfigs(contInst);
            Intent intent = null;
            // Stays -1 for a type that no case names, so the second switch matches nothing, intent
            // stays null and the call does nothing.
            int position = -1;

            // Switching on a null type throws a NullPointerException, which the outer catch
            // prints, so a null type is as harmless as an unknown one.
            switch (type) {
                case "message":
                    position = 0;
                    break;
                case "message_single":
                    position = 1;
                    break;
                case "category":
                    position = 2;
                    break;
                case "commentshopproduct":
                    position = 3;
                    break;
                case "commentchannelpost":
                    position = 4;
                    break;
                case "training":
                    position = 5;
                    break;
                case "course":
                    position = 6;
                    break;
                case "order":
                    position = 7;
                    break;
                case "shopproduct":
                    position = 8;
                    break;
                case "forum":
                    position = 9;
                    break;
                case "discuss":
                    position = 10;
                    break;
                case "singlechannel":
                    position = 11;
                    break;
                case "comment":
                    position = 12;
                    break;
                case "shop_list":
                    position = 13;
                    break;
                case "channel_list":
                    position = 14;
                    break;
                case "result_list":
                    position = 15;
                    break;
                case "forum_list":
                    position = 16;
                    break;
                case "telegram":
                    position = 17;
                    break;
                case "instagram":
                    position = 18;
                    break;
                case "whatsapp":
                    position = 19;
                    break;
                case "linksite":
                    position = 20;
                    break;
                case "video_online":
                    position = 21;
                    break;
                case "voice_online":
                    position = 22;
                    break;
                case "image":
                    position = 23;
                    break;
                case "webinar_category":
                    position = 24;
                    break;
                case "webinar_list":
                    position = 25;
                    break;
                case "webinar_single":
                    position = 26;
                    break;
                case "webview":
                    position = 27;
                    break;
                case "webview_login":
                    position = 28;
                    break;
                case "blog_list":
                    position = 29;
                    break;
                case "blog_single":
                    position = 30;
                    break;
                case "quiz_single":
                    position = 31;
                    break;
                case "quiz_list":
                    position = 32;
                    break;
                case "search":
                    position = 33;
                    break;
                case "my_train":
                    position = 34;
                    break;
                case "category_list":
                    position = 35;
                    break;
                case "training_list":
                    position = 36;
                    break;
                case "profile":
                    position = 37;
                    break;
                case "wallet_charge":
                    position = 38;
                    break;
                case "learn":
                    position = 39;
                    break;
                case "contactus":
                    position = 40;
                    break;

                case "chat":
                    position = 41;
                    break;
                case "my_download":
                    position = 42;
                    break;
                case "train_shared":
                    position = 43;
                    break;

            }
            // Each branch either fills intent, starts an activity itself, calls a Global helper,
            // or shows the login dialog and leaves intent null.
            switch (position) {
                case 0:
                    // Unboxing isLogin throws if it is null; the outer catch then swallows it, so
                    // a null flag behaves like a dead link.
                    if (isLogin) {
                        intent = new Intent(contInst, Act_Message.class);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 1:
                    if (isLogin) {
                        intent = new Intent(contInst, Act_Message_Single.class);
                        intent.putExtra("messageTitle_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 2:
                    // A "category" link opens the single category screen, yet its uuid is passed
                    // under the product_uuid key, which is the key that screen is given here.
                    intent = new Intent(contInst, Act_Category_Single.class);
                    intent.putExtra("product_uuid", value);
                    break;
                case 3:
                    intent = new Intent(contInst, Act_CommentProduct.class);
                    intent.putExtra("product_uuid", value);
                    break;
                case 4:
                    intent = new Intent(contInst, Act_ChannelComment.class);
                    intent.putExtra("messageTitle_uuid", value);
                    break;
                case 5:
                    // The body never reads i, so each pass builds the same Intent and only the
                    // last one is kept. With an empty config list no Intent is built and nothing
                    // opens. Fewer than twelve entries make get(11) throw, and the outer catch
                    // drops the link.
                    for (int i = 0; i < configs.size(); i++) {
                        // Config entry 11 with type 12 and status 1 selects the percent-based
                        // training screen, for example type 12 with status 0 falls back to the
                        // plain training screen.
                        if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                            intent = new Intent(contInst, Act_Training_Single_Percent.class);
                        } else {
                            intent = new Intent(contInst, Act_Training_Single.class);
                        }
                        intent.putExtra("product_uuid", value);
                    }
                    break;

                case 6:
                    intent = new Intent(contInst, Act_Course_Single_New.class);
                    intent.putExtra("product_uuid", value);
                    break;
                case 7:
                    if (isLogin) {
                        intent = new Intent(contInst, Act_OrderList.class);
                        intent.putExtra("product_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 8:
                    intent = new Intent(contInst, Act_ShopProductSingle.class);
                    intent.putExtra("product_uuid", value);
                    break;
                case 9:
                    if (isLogin) {
                        intent = new Intent(contInst, Act_ForumSingle.class);
                        intent.putExtra("message_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 10:
                    if (isLogin) {
                        intent = new Intent(contInst, Act_DiscussSingle.class);
                        intent.putExtra("message_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 11:
                    intent = new Intent(contInst, Act_ChannelSingle.class);
                    // The channel screen reads a bare uuid key, unlike the product_uuid key most
                    // other branches use.
                    intent.putExtra("uuid", value);
                    break;
                case 12:
                    // Same feature test as the training case, without the loop, so a "comment"
                    // link reaches the same pair of screens.
                    if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                        intent = new Intent(contInst, Act_Training_Single_Percent.class);
                        intent.putExtra("product_uuid", value);
                    } else {
                        intent = new Intent(contInst, Act_Training_Single.class);
                        intent.putExtra("product_uuid", value);
                    }
                    // type_load 1 is added for both screens, and only on this path, so the
                    // training screen can tell a comment link from a plain training link.
                    intent.putExtra("type_load", 1);
                    break;
                case 13:
                    intent = new Intent(contInst, Act_List_All_Shop.class);
                    intent.putExtra("category_uuid", value);
                    break;
                case 14:
                    // The channel list takes no extra, so value is ignored.
                    intent = new Intent(contInst, Act_List_All_Channel.class);
                    break;
                case 15:
                    if (isLogin) {
                        intent = new Intent(contInst, Act_UsersResults.class);
                        intent.putExtra("product_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 16:
                    if (isLogin) {
                        intent = new Intent(contInst, Act_Forum.class);
                        intent.putExtra("category_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 17:
                    Intent telegram = new Intent(Intent.ACTION_VIEW);
                    telegram.setData(Uri.parse("http://telegram.me/" + value));
                    // Pinning the package makes the start fail with ActivityNotFoundException when
                    // that app is missing, which triggers the fallback below.
                    telegram.setPackage("org.telegram.messenger");
                    try {
                        contInst.startActivity(telegram);
                    } catch (ActivityNotFoundException e) {
                        // The fallback reuses the same URL without a package, so any browser can
                        // handle it; if that also fails the outer catch absorbs it.
                        contInst.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/" + value)));
                    }
                    break;
                case 18:
                    // The /_u/ path is used only with the app pinned; the browser fallback drops
                    // it and opens the plain profile path for the same handle.
                    Uri uri = Uri.parse("http://instagram.com/_u/" + value);
                    Intent insta_intent = new Intent(Intent.ACTION_VIEW, uri);
                    insta_intent.setPackage("com.instagram.android");
                    try {
                        contInst.startActivity(insta_intent);
                    } catch (ActivityNotFoundException e) {
                        contInst.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://instagram.com/" + value)));
                    }
                    break;
                case 19:
                    // value is expected to be a phone number in the form the send endpoint
                    // accepts, and it is appended unencoded.
                    String url = "https://api.whatsapp.com/send?phone=" + value;
                    try {
                        PackageManager pm = contInst.getPackageManager();
                        // Used only as an installation probe: it throws NameNotFoundException when
                        // the package is absent, so the toast branch runs and intent stays null.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        // No package is set on this Intent, so the system picks the handler for
                        // the https link even though the probe required the app.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        intent = i;

                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(contInst, contInst.getResources().getString(R.string.whats_app_app_not_installed_in_your_phone), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 20:
                    URL urlll = null;
                    String url_http = value;
                    if (!value.contains("http://") && !value.contains("https://")) {
                        url_http = "http://" + value;
                    }
                    try {
                        urlll = new URL(url_http);
                    } catch (MalformedURLException e) {
                    }
                    // This branch starts its own view Intent and leaves intent null, so the final
                    // start does not run twice.
                    Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse(urlll.toString()));
                    contInst.startActivity(intentt);
                    break;
                case 21:
                    // Media branches check the stored session flag and ignore the isLogin
                    // argument.
                    if (sharedpreferences.isLoggedIn()) {
                        String fileUrl = sharedpreferences.get_file_url();
                        // value is a relative path joined directly to the stored file base URL, so
                        // the base is expected to end with a separator or value to start with one.
                        String fileNew = fileUrl + value;
                        intent = new Intent(contInst, Act_VideoPlayer.class);
                        intent.putExtra("file_name", fileNew);
                        // Marks the file as streamed so the player plays from the URL it is given.
                        intent.putExtra("type", "online");
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 22:
                    if (sharedpreferences.isLoggedIn()) {
                        String link_voice = sharedpreferences.get_file_url();
                        String voice = link_voice + value;
                        // The voice dialog gets no extras; the full voice URL is handed over
                        // through the session store just before it opens.
                        intent = new Intent(contInst, Dialog_Play_Voice.class);
                        sharedpreferences.setLinkVoiceComment(voice);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 23:
                    if (sharedpreferences.isLoggedIn()) {
                        String linkImg = sharedpreferences.get_file_url();
                        String imgNew = linkImg + value;
                        intent = new Intent(contInst, Act_ShowPic_adpter.class);
                        // A one-image gallery: count 1, starting at index 0, with a list holding
                        // the single full URL.
                        intent.putExtra("img_count", 1);
                        intent.putExtra("img_position", 0);
                        ArrayList<String> shown_imgs = new ArrayList<>();
                        shown_imgs.add(imgNew);
                        intent.putStringArrayListExtra("img_url", shown_imgs);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 24:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, WebinarCategoryActivity.class);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 25:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, WebinarActivity.class);
                        // An empty product_uuid is passed next to the category, so the webinar
                        // list receives both keys with only the category set.
                        intent.putExtra("product_uuid", "");
                        intent.putExtra("category_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 26:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, WebinarSingleActivity.class);
                        intent.putExtra("product_uuid", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 27:
                    // Plain web view with no login check; value is passed unchanged as the page
                    // URL under the url_chat key.
                    intent = new Intent(contInst, WebActivitySelectFile.class);
                    intent.putExtra("url_chat", value);
                    break;
                // Same screen and key as the plain web view, but only for a stored signed-in
                // session.
                case 28:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, WebActivitySelectFile.class);
                        intent.putExtra("url_chat", value);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 29:
                    intent = new Intent(contInst, Act_List_All_blog.class);
                    break;
                case 30:
                    intent = new Intent(contInst, Act_BlogSingle.class);
                    intent.putExtra("product_uuid", value);
                    break;
                case 31:
                    if (sharedpreferences.isLoggedIn()) {
                        // value must be a decimal integer quiz id; otherwise parseInt throws
                        // NumberFormatException, the outer catch prints it and nothing opens.
                        Global.goToQuizSingle(contInst, Integer.parseInt(value));
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 32:
                    if (sharedpreferences.isLoggedIn()) {
                        // Quiz screens are opened by Global helpers, so intent stays null and the
                        // final start is skipped.
                        Global.goToQuizList(contInst);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 33:
                    intent = new Intent(contInst, Act_Search.class);
                    // value is the search text and is forwarded as typed.
                    intent.putExtra("text_search", value);
                    break;
                case 34:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, Act_MyTrains.class);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 35:
                    intent = new Intent(contInst, Act_Category.class);
                    break;
                case 36:
                    intent = new Intent(contInst, Act_List_All_Train.class);
                    break;
                case 37:
                    if (sharedpreferences.isLoggedIn()) {
                        // Config entry 9 with type 10 and status 1 picks the profile with the
                        // discussion tab; any other combination opens the profile without it.
                        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1) {
                            intent = new Intent(contInst, Act_Profile_with_fragment.class);
                        } else {
                            intent = new Intent(contInst, Act_Profile_with_fragment_no_discuss.class);
                        }
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 38:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, Act_WalletCharge.class);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 39:
                    // The learning and contact screens take no extra, so value is ignored.
                    intent = new Intent(contInst, Act_Learning_App.class);
                    break;
                case 40:
                    intent = new Intent(contInst, Act_contact.class);
                    break;
                case 41:
                    if (sharedpreferences.isLoggedIn()) {
                        // The chat page URL is the stored chat base URL, a slash and the stored
                        // user uuid, for example base "B" and uuid "U" give "B/U"; value is not
                        // used.
                        String reyChatUrl = sharedpreferences.get_Rey_Chat_Url();
                        String uuid = sharedpreferences.get_uuid();
                        String url_chatt = reyChatUrl + "/" + uuid;
                        intent = new Intent(contInst, WebActivitySelectFile.class);
                        intent.putExtra("url_chat", url_chatt);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 42:
                    if (sharedpreferences.isLoggedIn()) {
                        intent = new Intent(contInst, Act_Offline_Train.class);
                    } else {
                        Global.showdialogin(contInst);
                    }
                    break;
                case 43:
                    // Unlike the other gated cases, a signed-out user is sent straight to the
                    // login screen rather than shown the login dialog.
                    if (!sharedpreferences.isLoggedIn()) {
                        Intent intent1 = new Intent(contInst, Act_Login.class);
                        contInst.startActivity(intent1);
                        // Returns at once after starting login; intent is null here anyway, so
                        // this only makes the early exit explicit.
                        return;
                    } else {
                        // The shared training screen is started directly and takes no extra, so
                        // value is ignored.
                        Intent sharedTrain = new Intent(contInst, Act_Shared_Train.class);
                        contInst.startActivity(sharedTrain);
                    }
                    break;
            }
            // Skipped whenever a branch showed the login dialog, showed a toast, started its own
            // activity, used a Global helper, or the type was unknown.
            if (intent != null) {
                contInst.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
