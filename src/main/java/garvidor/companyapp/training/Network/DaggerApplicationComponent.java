/*
 * Hands one shared RetrofitApiInterface object to the app's activities, fragments and dialogs. A
 * Builder takes a required NetComponent and an optional ApplicationModule, and build() passes both
 * to the private constructor. Its initialize() sets up a Provider that asks the NetComponent for
 * its Retrofit and, on top of it, a DoubleCheck provider that creates the API object on its first
 * get() and returns that same object afterwards. Each inject_ method reads that provider and
 * stores the result in one field of its target, either through the target's _MembersInjector
 * helper or by assigning a public field directly. A target's field is set only when its inject_
 * method is called on it, and a second call stores the same object again.
 */
package garvidor.companyapp.training.Network;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Activity.Act_add_new_address;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity.Act_CompeleteInfo;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity.Act_CreateFactor;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.Act_Single_order;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.Act_Single_order_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog.Act_FavBlog;
import garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog.Act_FavBlog_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category.Act_Category_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File_MembersInjector;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New_MembersInjector;
import garvidor.companyapp.training.Base_Partion.FavProduct.Act_FavProduct;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_First;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_First_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Second;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Second_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Third;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Third_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.All_hashtag.Act_List_All_Caters;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.All_hashtag.Act_List_All_Caters_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel.Frg_Hashtag_channel;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel.Frg_Hashtag_channel_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagFile.Frg_Hashtag_File;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagFile.Frg_Hashtag_File_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagForum.Frg_Hashtag_Forum;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagTrain.Frg_Hashtag_Train;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagTrain.Frg_Hashtag_Train_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Installment.Act_Installment;
import garvidor.companyapp.training.Base_Partion.Introduce.Activity.Act_Introduce_List;
import garvidor.companyapp.training.Base_Partion.Introduce.Activity.Act_Introduce_List_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Introduce.Dialog.Dialog_SendPhone;
import garvidor.companyapp.training.Base_Partion.Introduce.Dialog.Dialog_SendPhone_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Act_Support;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Act_Support_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.Act_Shared;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.Act_Shared_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.Frg_Comments;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_AllDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Reagent.Frg_Reagent;
import garvidor.companyapp.training.Base_Partion.Reagent.Frg_Reagent_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Act_History_Reagent;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Act_Request_Deposit;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Frg_Best_Seller;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Frg_Subsets;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.Dialog_Device;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.Dialog_Device_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle_MembersInjector;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Dialog.Dialog_vote_product;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Dialog.Dialog_vote_product_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Special.Special_offerAct;
import garvidor.companyapp.training.Base_Partion.Special.Special_offerAct_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Splash.Splash_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Story.Dialog.Dialog_Vote;
import garvidor.companyapp.training.Base_Partion.Story.Dialog.Dialog_Vote_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher.Act_MoreTeacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher.Act_MoreTeacher_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain.Act_List_All_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent.Frg_Training_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent.Frg_Training_Percent_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains.Frg_Training_Type;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite_MembersInjector;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment.Frg_User_Favorite;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment.Frg_User_Favorite_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge_MembersInjector;
import webinar.UserComment.Act_UserComments;
import webinar.UserComment.Act_UserComments_MembersInjector;
import webinar.UsersResults.Act_UsersResults;
import webinar.UsersResults.Act_UsersResults_MembersInjector;
import webinar.category.WebinarCategoryActivity;
import webinar.category.WebinarCategoryActivity_MembersInjector;
import webinar.list.WebinarActivity;
import webinar.list.WebinarActivity_MembersInjector;
import webinar.single.WebinarSingleActivity;
import webinar.single.WebinarSingleActivity_MembersInjector;

/**
 * Each build() call makes a separate instance with its own memoized API object, so two components
 * would hand out two different objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Passed into the API factory in initialize() and not read anywhere else in this class.
     */
    private Provider<Retrofit> retrofitProvider;
    /**
     * Memoizing provider: the first get() builds the RetrofitApiInterface, and every later get(),
     * from any inject_ method, returns that same instance.
     */
    private Provider<RetrofitApiInterface> providesGitHubInterfaceProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that a
     * NetComponent was supplied.
     */
    private DaggerApplicationComponent(ApplicationModule applicationModuleParam, NetComponent netComponentParam) {

        initialize(applicationModuleParam, netComponentParam);

    }

    /**
     * Configure the builder with netComponent(...), which is required, and optionally
     * applicationModule(...), then call build().
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Order matters: the factory is handed the value of retrofitProvider at the moment it is
     * created, so swapping the two assignments would pass it null.
     */
    private void initialize(final ApplicationModule applicationModuleParam, final NetComponent netComponentParam) {

        this.retrofitProvider = new NetComponentRetrofit(netComponentParam);
        // DoubleCheck guards the first creation with a lock, so two threads injecting at the same
        // moment still end up with one instance.
        this.providesGitHubInterfaceProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvidesGitHubInterfaceFactory.create(applicationModuleParam, retrofitProvider));
    }

    /**
     * Splash is filled here and again by inject_splash. Both run the same injector call, so
     * calling either one, or both, leaves the same result.
     */
    @Override
    public void inject_check_code(Splash splash) {
        Splash_MembersInjector.injectRetrofitInterface(splash, providesGitHubInterfaceProvider.get());
    }

    /**
     * Same effect as inject_check_code. If this is the first inject_ call on the component, its
     * get() is what builds the API object.
     */
    @Override
    public void inject_splash(Splash splash) {
        Splash_MembersInjector.injectRetrofitInterface(splash, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Main receives the same instance as Splash. Which field gets set is decided inside
     * Act_Main_MembersInjector, not here.
     */
    @Override
    public void inject_first_page(Act_Main act_main) {
        Act_Main_MembersInjector.injectRetrofitInterface(act_main, providesGitHubInterfaceProvider.get());
    }

    /**
     * The helper method here is injectRetrofitApiInterface, while Splash and Act_Main use
     * injectRetrofitInterface; each target's helper decides which name it offers.
     */
    @Override
    public void inject_user_favorite(Act_User_Favorite act_user_favorite) {
        Act_User_Favorite_MembersInjector.injectRetrofitApiInterface(act_user_favorite, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_User_Favorite is filled on its own; injecting Act_User_Favorite does not reach it.
     */
    @Override
    public void inject_user_favorite_course(Frg_User_Favorite frg_user_favorite) {
        Frg_User_Favorite_MembersInjector.injectRetrofitApiInterface(frg_user_favorite, providesGitHubInterfaceProvider.get());
    }

    /**
     * After the first inject_ call on this component, get() only returns the memoized object, so
     * injecting Act_BlogSingle creates nothing new.
     */
    @Override
    public void inject_single_blog(Act_BlogSingle act_blogSingle) {
        Act_BlogSingle_MembersInjector.injectRetrofitInterface(act_blogSingle, providesGitHubInterfaceProvider.get());
    }

    /**
     * Despite the parameter name, the target here is Act_FavBlog, filled through
     * Act_FavBlog_MembersInjector.
     */
    @Override
    public void inject_fav_blog(Act_FavBlog act_blogSingle) {
        Act_FavBlog_MembersInjector.injectRetrofitInterface(act_blogSingle, providesGitHubInterfaceProvider.get());
    }

    /**
     * The target is Frg_Training_Percent, whatever the parameter is called.
     */
    @Override
    public void inject_course_info_percent(Frg_Training_Percent frg_fazl_info_percent) {
        Frg_Training_Percent_MembersInjector.injectRetrofitApiInterface(frg_fazl_info_percent, providesGitHubInterfaceProvider.get());
    }

    /**
     * If the name of Act_MoreTeacher's field changes, the change is made in its helper, not in
     * this class.
     */
    @Override
    public void inject_MoreTeacher(Act_MoreTeacher act_moreTeacher) {
        Act_MoreTeacher_MembersInjector.injectRetrofitInterface(act_moreTeacher, providesGitHubInterfaceProvider.get());
    }

    /**
     * Assigns Act_Installment.retrofitApiInterface directly rather than through a helper, so that
     * field must stay public under this exact name, because this class is in another package.
     */
    @Override
    public void inject_installment(Act_Installment act_installment) {
        act_installment.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_Message shares its API object with Act_Message_Single, which is filled by direct
     * assignment further down.
     */
    @Override
    public void inject_Message(Act_Message act_message) {
        Act_Message_MembersInjector.injectRetrofitInterface(act_message, providesGitHubInterfaceProvider.get());
    }

    /**
     * In Frg_AllDiscuss the directly written field is named retrofitApi, unlike the
     * retrofitApiInterface fields of most direct targets.
     */
    @Override
    public void inject_question(Frg_AllDiscuss frg_allDiscuss) {
        frg_allDiscuss.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    /**
     * Frg_MyDiscuss is filled through its helper, while Frg_AllDiscuss above is written directly;
     * both end up holding the same object.
     */
    @Override
    public void inject_Myquestion(Frg_MyDiscuss frg_myDiscuss) {
        Frg_MyDiscuss_MembersInjector.injectRetrofitApiInterface(frg_myDiscuss, providesGitHubInterfaceProvider.get());
    }

    /**
     * Until this runs on an Act_DiscussSingle, its field keeps whatever it held before.
     */
    @Override
    public void inject_single_question(Act_DiscussSingle act_discussSingle) {
        Act_DiscussSingle_MembersInjector.injectRetrofitInterface(act_discussSingle, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_UploadMessage gets the shared object; this component touches no other part of its state.
     */
    @Override
    public void inject_upload_question(Act_UploadMessage act_uploadMessage) {
        Act_UploadMessage_MembersInjector.injectRetrofitInterface(act_uploadMessage, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Subsets and the next three targets (Frg_Best_Seller, Act_Request_Deposit,
     * Act_History_Reagent) are all written directly, each by its own field name.
     */
    @Override
    public void inject_reagent_subset(Frg_Subsets frg_subsets) {
        frg_subsets.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * In Frg_Best_Seller the field is retrofitApi, not retrofitApiInterface as in Frg_Subsets.
     */
    @Override
    public void inject_best_seller(Frg_Best_Seller frg_best_seller) {
        frg_best_seller.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_Request_Deposit.retrofitApiInterface must stay public for this assignment to compile
     * from this package.
     */
    @Override
    public void inject_reagent_request_deposit(Act_Request_Deposit act_request_deposit) {
        act_request_deposit.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Renaming Act_History_Reagent's field or making it private breaks this line of the component.
     */
    @Override
    public void inject_history_reagent(Act_History_Reagent act_history_reagent) {
        act_history_reagent.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Dialog_EditProfile is a dialog, yet it takes the same object as the activities; the
     * component makes no distinction by kind of target.
     */
    @Override
    public void inject_edit_profile(Dialog_EditProfile dialog_editProfile) {
        Dialog_EditProfile_MembersInjector.injectRetrofitApiInterface(dialog_editProfile, providesGitHubInterfaceProvider.get());
    }

    /**
     * The parameter is named activity_type_file, but the target is the fragment Frg_Type_File.
     */
    @Override
    public void inject_video_file(Frg_Type_File activity_type_file) {
        Frg_Type_File_MembersInjector.injectRetrofitApiInterface(activity_type_file, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_FreeFileList is written directly into retrofitApi, one of the three field names used by
     * direct targets here (retrofitApi, retrofitApiInterface and apiInterface).
     */
    @Override
    public void inject_free_file(Act_FreeFileList act_freeFileList) {
        act_freeFileList.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    /**
     * Dialog_WaySendCode holds the same API object as Act_Login, which is filled directly further
     * down.
     */
    @Override
    public void inject_dialog_waySendCode(Dialog_WaySendCode dialog_waySendCode) {
        Dialog_WaySendCode_MembersInjector.injectRetrofitApiInterface(dialog_waySendCode, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Profile is filled through its helper; unlike inject_profilewith_fragment below, this
     * call does set a field.
     */
    @Override
    public void inject_profile(Frg_Profile frg_profile) {
        Frg_Profile_MembersInjector.injectRetrofitApiInterface(frg_profile, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Reagent's helper takes injectRetrofitInterface, while Frg_Subsets in the same area is
     * assigned directly.
     */
    @Override
    public void inject_reagent(Frg_Reagent frg_reagent) {
        Frg_Reagent_MembersInjector.injectRetrofitInterface(frg_reagent, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Activation is written directly, and a second call on the same object just assigns the
     * same instance again.
     */
    @Override
    public void inject_activation(Act_Activation act_activation) {
        act_activation.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_Register is filled through its helper, while Act_Activation above and Act_Login below
     * are written directly.
     */
    @Override
    public void inject_register(Act_Register act_register) {
        Act_Register_MembersInjector.injectRetrofitApiInterface(act_register, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Login.retrofitApiInterface is set without a helper, so the field must stay public.
     */
    @Override
    public void inject_login(Act_Login act_login) {
        act_login.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * The parameter is named dialog_payment, but the target is Dialog_Codeoff, whose retrofitApi
     * field is written directly.
     */
    @Override
    public void inject_payment(Dialog_Codeoff dialog_payment) {
        dialog_payment.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    /**
     * The first get() in any inject_ method builds the object, and that includes this one for
     * Act_List_All_blog.
     */
    @Override
    public void inject_blog_list(Act_List_All_blog act_list_all_blog) {
        Act_List_All_blog_MembersInjector.injectRetrofitInterface(act_list_all_blog, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Category shares the object with Act_Category_Single, which is filled by
     * inject_Trainlist.
     */
    @Override
    public void inject_category(Act_Category act_category) {
        Act_Category_MembersInjector.injectRetrofitInterface(act_category, providesGitHubInterfaceProvider.get());
    }

    /**
     * The same instance given to Act_ShopProductSingle also reaches Dialog_vote_product through
     * inject_dialog_voteproduct.
     */
    @Override
    public void inject_ShopProductSingle(Act_ShopProductSingle act_ShopProductSingle) {
        Act_ShopProductSingle_MembersInjector.injectRetrofitInterface(act_ShopProductSingle, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Fasl is one of four fragments in the Search.Fragment package (Frg_Fasl, Frg_Train,
     * Frg_File, Frg_Product), each with its own inject_ method.
     */
    @Override
    public void inject_frg_fasl(Frg_Fasl frg_fasl) {
        Frg_Fasl_MembersInjector.injectRetrofitApiInterface(frg_fasl, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Support goes through its helper, while Act_Support_Single next is written directly.
     */
    @Override
    public void inject_support(Act_Support act_support) {
        Act_Support_MembersInjector.injectRetrofitApiInterface(act_support, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Support_Single's public field is filled straight from the memoized provider.
     */
    @Override
    public void inject_support_single(Act_Support_Single act_support_single) {
        act_support_single.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_MyTrains keeps the object in a field named retrofitApi.
     */
    @Override
    public void inject_mytrains_list(Act_MyTrains act_myTrains) {
        act_myTrains.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    /**
     * No helper stands between this component and Act_Training_Single's field.
     */
    @Override
    public void inject_train_single(Act_Training_Single act_training_single) {
        act_training_single.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Here the parameter teachers_single does hold an Act_Teachers_Single; in inject_Trainlist the
     * same name holds an Act_Category_Single.
     */
    @Override
    public void inject_teacher_single(Act_Teachers_Single teachers_single) {
        Act_Teachers_Single_MembersInjector.injectRetrofitInterface(teachers_single, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_FavProduct is filled directly, unlike Act_FavBlog and Act_User_Favorite, which use
     * helpers.
     */
    @Override
    public void inject_favorite_list(Act_FavProduct act_favProduct) {
        act_favProduct.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_AddComment and Act_CommentProduct, the latter filled by inject_commentproduct, both get
     * the same instance.
     */
    @Override
    public void inject_Addcomment(Act_AddComment act_addComment) {
        Act_AddComment_MembersInjector.injectRetrofitInterface(act_addComment, providesGitHubInterfaceProvider.get());
    }

    /**
     * Despite the parameter name, the target is the fragment Frg_Training_Type, which is written
     * directly.
     */
    @Override
    public void inject_training_type(Frg_Training_Type act_allcaterstrain_list) {
        act_allcaterstrain_list.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * The method is named inject_dialog_shared, but the target is the activity Act_Shared, filled
     * through its helper.
     */
    @Override
    public void inject_dialog_shared(Act_Shared act_shared) {
        Act_Shared_MembersInjector.injectRetrofitApiInterface(act_shared, providesGitHubInterfaceProvider.get());
    }

    /**
     * Several dialogs here, such as Dialog_Device, Dialog_EditProfile and Dialog_Vote, take the
     * same instance as the activities.
     */
    @Override
    public void inject_dialog_device(Dialog_Device dialog_device) {
        Dialog_Device_MembersInjector.injectRetrofitApiInterface(dialog_device, providesGitHubInterfaceProvider.get());
    }

    /**
     * The target is Act_Shared_Train, despite the inject_dialog_ prefix and the act_shared
     * parameter name.
     */
    @Override
    public void inject_dialog_shared_train(Act_Shared_Train act_shared) {
        Act_Shared_Train_MembersInjector.injectRetrofitApiInterface(act_shared, providesGitHubInterfaceProvider.get());
    }

    /**
     * The target is Act_Category_Single; neither the method name nor the parameter name matches
     * it, so find callers by the type.
     */
    @Override
    public void inject_Trainlist(Act_Category_Single teachers_single) {
        Act_Category_Single_MembersInjector.injectRetrofitApiInterface(teachers_single, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_List_All_Caters shares the object with the hashtag fragments filled further down.
     */
    @Override
    public void inject_allcarets_list(Act_List_All_Caters act_allcaterstrain_list) {
        Act_List_All_Caters_MembersInjector.injectRetrofitInterface(act_allcaterstrain_list, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_List_All_Train keeps the object in a field named apiInterface, written directly.
     */
    @Override
    public void inject_alltrain_list(Act_List_All_Train act_list_all_train) {
        act_list_all_train.apiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_List_All_Shop also uses the apiInterface field name, so both list screens must keep that
     * public field.
     */
    @Override
    public void inject_allshop_list(Act_List_All_Shop act_list_all_shop) {
        act_list_all_shop.apiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_ChannelSingle and Act_ChannelComment get their objects near the end of this class.
     */
    @Override
    public void inject_allchannel_list(Act_List_All_Channel act_channel) {
        Act_List_All_Channel_MembersInjector.injectRetrofitInterface(act_channel, providesGitHubInterfaceProvider.get());
    }

    /**
     * The target is Act_Course_Single_New, although the parameter is still named act_fazl_single.
     */
    @Override
    public void inject_cource_single(Act_Course_Single_New act_fazl_single) {
        Act_Course_Single_New_MembersInjector.injectRetrofitApiInterface(act_fazl_single, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_course_info(Frg_Training frg_fazl_info) {
        Frg_Training_MembersInjector.injectRetrofitApiInterface(frg_fazl_info, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Description shares the instance with Frg_Training, which is filled just above under the
     * parameter name frg_fazl_info.
     */
    @Override
    public void inject_course_description(Frg_Description frg_description) {
        Frg_Description_MembersInjector.injectRetrofitApiInterface(frg_description, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Comments is another direct target whose field is named retrofitApi.
     */
    @Override
    public void inject_list_comments(Frg_Comments frg_comments) {
        frg_comments.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    @Override
    public void inject_Special_Offer(Special_offerAct special_offerAct) {
        Special_offerAct_MembersInjector.injectRetrofitInterface(special_offerAct, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Train receives the same object as Frg_Fasl, Frg_File and Frg_Product.
     */
    @Override
    public void inject_frg_train(Frg_Train frg_train) {
        Frg_Train_MembersInjector.injectRetrofitApiInterface(frg_train, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_frg_file(Frg_File frg_file) {
        Frg_File_MembersInjector.injectRetrofitApiInterface(frg_file, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_frg_product(Frg_Product frg_product) {
        Frg_Product_MembersInjector.injectRetrofitApiInterface(frg_product, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Hashtag_Train, Frg_Hashtag_File and Frg_Hashtag_channel use helpers, while
     * Frg_Hashtag_Forum, between them, is written directly.
     */
    @Override
    public void inject_frg_hashtag_train(Frg_Hashtag_Train frg_hashtag_train) {
        Frg_Hashtag_Train_MembersInjector.injectRetrofitApiInterface(frg_hashtag_train, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_frg_hashtag_file(Frg_Hashtag_File frg_hashtag_file) {
        Frg_Hashtag_File_MembersInjector.injectRetrofitApiInterface(frg_hashtag_file, providesGitHubInterfaceProvider.get());
    }

    /**
     * Frg_Hashtag_Forum.retrofitApi must remain public for this line to compile.
     */
    @Override
    public void inject_frg_hashtag_forum(Frg_Hashtag_Forum frg_hashtag_forum) {
        frg_hashtag_forum.retrofitApi = providesGitHubInterfaceProvider.get();
    }

    @Override
    public void inject_frg_hashtag_channel(Frg_Hashtag_channel frg_hashtag_channel) {
        Frg_Hashtag_channel_MembersInjector.injectRetrofitApiInterface(frg_hashtag_channel, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_commentproduct(Act_CommentProduct act_commentProduct) {
        Act_CommentProduct_MembersInjector.injectRetrofitInterface(act_commentProduct, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_Message_Single is written directly while Act_Message uses a helper; both hold the same
     * object.
     */
    @Override
    public void inject_message_single(Act_Message_Single act_message_single) {
        act_message_single.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Act_Forum_Create is filled directly, while the three forum fragments that follow use
     * helpers.
     */
    @Override
    public void inject_forum_create(Act_Forum_Create act_forum_create) {
        act_forum_create.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * Frg_Forum_First, Frg_Forum_Second and Frg_Forum_Third each have their own method; injecting
     * one does not fill the others.
     */
    @Override
    public void inject_forum_first(Frg_Forum_First frg_forum_first) {
        Frg_Forum_First_MembersInjector.injectRetrofitApiInterface(frg_forum_first, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_forum_second(Frg_Forum_Second frg_forum_second) {
        Frg_Forum_Second_MembersInjector.injectRetrofitApiInterface(frg_forum_second, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_forum_third(Frg_Forum_Third frg_forum_third) {
        Frg_Forum_Third_MembersInjector.injectRetrofitApiInterface(frg_forum_third, providesGitHubInterfaceProvider.get());
    }

    /**
     * The wallet dialog Dialog_Codeoffe_wallet is filled separately, in inject_payment_wallet.
     */
    @Override
    public void inject_walletcharge(Act_WalletCharge act_walletCharge) {
        Act_WalletCharge_MembersInjector.injectRetrofitInterface(act_walletCharge, providesGitHubInterfaceProvider.get());
    }

    /**
     * Dialog_Vote and Dialog_vote_product, next, are separate types with separate helpers.
     */
    @Override
    public void inject_dialog_vote(Dialog_Vote dialog_vote) {
        Dialog_Vote_MembersInjector.injectRetrofitApiInterface(dialog_vote, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_dialog_voteproduct(Dialog_vote_product dialog_vote_product) {
        Dialog_vote_product_MembersInjector.injectRetrofitApiInterface(dialog_vote_product, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_CompeleteInfo.retrofitApiInterface is set directly from the memoized provider.
     */
    @Override
    public void inject_compelete_info(Act_CompeleteInfo act_compeleteInfo) {
        act_compeleteInfo.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    @Override
    public void inject_push(Act_Setting_Push act_setting_push) {
        Act_Setting_Push_MembersInjector.injectRetrofitInterface(act_setting_push, providesGitHubInterfaceProvider.get());
    }

    /**
     * Dialog_SelectCategory shares the object with Act_Forum_Create and the forum fragments.
     */
    @Override
    public void inject_dialog_select_category(Dialog_SelectCategory dialog_selectCategory) {
        Dialog_SelectCategory_MembersInjector.injectRetrofitApiInterface(dialog_selectCategory, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_froum_single(Act_ForumSingle act_forum_single) {
        Act_ForumSingle_MembersInjector.injectRetrofitInterface(act_forum_single, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_SendSupportMessage joins Act_Support and Act_Support_Single in holding the one instance.
     */
    @Override
    public void inject_send_support_message(Act_SendSupportMessage act_sendSupportMessage) {
        Act_SendSupportMessage_MembersInjector.injectRetrofitInterface(act_sendSupportMessage, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_learning_app(Act_Learning_App act_learning_app) {
        Act_Learning_App_MembersInjector.injectRetrofitInterface(act_learning_app, providesGitHubInterfaceProvider.get());
    }

    /**
     * This is a direct assignment, so Act_add_new_address.retrofitApiInterface must stay public.
     */
    @Override
    public void inject_new_address(Act_add_new_address act_add_new_address) {
        act_add_new_address.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * The method is named inject_about_us, but the target is Act_contact.
     */
    @Override
    public void inject_about_us(Act_contact act_contact) {
        Act_contact_MembersInjector.injectRetrofitInterface(act_contact, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_Single_Post_Hashtag(Act_Single_post_Hashtag act_single_post_hashtag) {
        Act_Single_post_Hashtag_MembersInjector.injectRetrofitApiInterface(act_single_post_hashtag, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_CreateFactor and Act_List_Buy_Packet, next, are both direct field writes.
     */
    @Override
    public void inject_create_factor(Act_CreateFactor act_create_factor) {
        act_create_factor.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    @Override
    public void inject_packet_list(Act_List_Buy_Packet act_list_buy_packet) {
        act_list_buy_packet.retrofitApiInterface = providesGitHubInterfaceProvider.get();
    }

    /**
     * inject_Order_list is overloaded. This one takes Act_OrderList, and Java picks the overload
     * by the argument's static type.
     */
    @Override
    public void inject_Order_list(Act_OrderList act_order_list) {
        Act_OrderList_MembersInjector.injectRetrofitInterface(act_order_list, providesGitHubInterfaceProvider.get());
    }

    /**
     * This second inject_Order_list is chosen when the argument is an Act_Single_order.
     */
    @Override
    public void inject_Order_list(Act_Single_order act_order_list) {
        Act_Single_order_MembersInjector.injectRetrofitInterface(act_order_list, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_channel_single(Act_ChannelSingle act_ChannelSingle) {
        Act_ChannelSingle_MembersInjector.injectRetrofitInterface(act_ChannelSingle, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_ChannelComment shares the object with the channel list and the single channel screen.
     */
    @Override
    public void inject_channel_comment(Act_ChannelComment act_ChannelComment) {
        Act_ChannelComment_MembersInjector.injectRetrofitInterface(act_ChannelComment, providesGitHubInterfaceProvider.get());
    }

    /**
     * Does nothing: no provider is read and no field of Act_Profile_with_fragment is set, so this
     * call does not create the API object either.
     */
    @Override
    public void inject_profilewith_fragment(Act_Profile_with_fragment act_profile_with_fragment) {
    }

    @Override
    public void inject_myPayments(Frg_MyPayments frg_myPayments) {
        Frg_MyPayments_MembersInjector.injectRetrofitApiInterface(frg_myPayments, providesGitHubInterfaceProvider.get());
    }

    /**
     * Dialog_Codeoffe_wallet uses a helper, unlike Dialog_Codeoff, which is written directly in
     * inject_payment.
     */
    @Override
    public void inject_payment_wallet(Dialog_Codeoffe_wallet dialog_Codeoffe_wallet) {
        Dialog_Codeoffe_wallet_MembersInjector.injectRetrofitInterface(dialog_Codeoffe_wallet, providesGitHubInterfaceProvider.get());
    }

    /**
     * The method is named inject_introduce_Add_Check, but the target is Dialog_SendPhone.
     */
    @Override
    public void inject_introduce_Add_Check(Dialog_SendPhone dialog_SendPhone) {
        Dialog_SendPhone_MembersInjector.injectRetrofitInterface(dialog_SendPhone, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_introduce_list(Act_Introduce_List act_introduce_list) {
        Act_Introduce_List_MembersInjector.injectRetrofitInterface(act_introduce_list, providesGitHubInterfaceProvider.get());
    }

    /**
     * These targets come from the webinar package but draw on the same memoized object as the
     * rest.
     */
    @Override
    public void inject_webinar_single(WebinarSingleActivity webinarSingleActivity) {
        WebinarSingleActivity_MembersInjector.injectRetrofitApiInterface(webinarSingleActivity, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_webinarCategoryActivity(WebinarCategoryActivity webinarCategoryActivity) {
        WebinarCategoryActivity_MembersInjector.injectRetrofitInterface(webinarCategoryActivity, providesGitHubInterfaceProvider.get());
    }

    @Override
    public void inject_webinarActivity(WebinarActivity webinarActivity) {
        WebinarActivity_MembersInjector.injectRetrofitInterface(webinarActivity, providesGitHubInterfaceProvider.get());
    }

    /**
     * Act_UserComments, also from the webinar package, is filled through
     * injectRetrofitApiInterface.
     */
    @Override
    public void inject_act_userComments(Act_UserComments act_userComments) {
        Act_UserComments_MembersInjector.injectRetrofitApiInterface(act_userComments, providesGitHubInterfaceProvider.get());
    }

    /**
     * As with every other target, only Act_UsersResults's own field is set.
     */
    @Override
    public void inject_resultsUsers_list(Act_UsersResults act_usersResults) {
        Act_UsersResults_MembersInjector.injectRetrofitInterface(act_usersResults, providesGitHubInterfaceProvider.get());
    }

    /**
     * Collects the component's two inputs. Each setter returns the builder for chaining and may be
     * called more than once; the last value wins.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private NetComponent netComponent;

        private Builder() {
        }


        /**
         * An unset applicationModule is replaced by a new default one, but an unset netComponent
         * makes checkBuilderRequirement throw IllegalStateException, so netComponent(...) must be
         * called before build().
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
            return new DaggerApplicationComponent(applicationModule, netComponent);
        }


        public Builder applicationModule(ApplicationModule applicationModule) {
            // checkNotNull throws NullPointerException on null, so passing null cannot select the
            // default module; to get the default, skip the call.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder netComponent(NetComponent netComponent) {
            this.netComponent = Preconditions.checkNotNull(netComponent);
            return this;
        }
    }

    /**
     * Adapts NetComponent.retrofit() to a Provider. It keeps no copy, so each get() asks the
     * NetComponent again.
     */
    private static class NetComponentRetrofit implements Provider<Retrofit> {
        private final NetComponent netComponent;

        NetComponentRetrofit(NetComponent netComponent) {
            this.netComponent = netComponent;
        }

        @Override
        public Retrofit get() {
            // A null Retrofit from the NetComponent becomes a NullPointerException with this
            // message instead of reaching the API factory.
            return Preconditions.checkNotNull(netComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
