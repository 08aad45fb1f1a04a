/*
 * Defines the backend requests for Retrofit, which builds the implementation at run time from
 * these annotations and binds each argument to its field or part by position. Every method except
 * get_config returns a cold Observable: a request goes out only on subscription, and again on each
 * new subscription. A non-2xx reply arrives as an ordinary Response with isSuccessful() false and
 * a null body, so onError carries only I/O and parsing failures. get_config returns a Call, which
 * the caller must execute or enqueue. Many signatures put several String parameters side by side,
 * so a caller that swaps them still compiles and sends each value under the wrong field.
 */
package garvidor.companyapp.training.Network;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Model.Ser_Create_factor;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Basket_List;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Ser_delivery_information;
import garvidor.companyapp.training.Base_Partion.FavProduct.models.Ser_Favorite_Product;
import garvidor.companyapp.training.Base_Partion.Installment.Model.Ser_Installment;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Ser_AllOrderList;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.models.Obj_OrderSingle;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_FavBlog;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Hashtag.Model.Ser_Single_Post_Channel;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Add;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Check;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_List;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Channel;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.model.SerShared;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Deatil_Disscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Detail;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerRequestDeposit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubset;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerSubsetPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Devices;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Change_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Push;
import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_Single_Shop_Product_Single;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_History_Wallet;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Peyment_cafebazar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Wallet_Product;

import webinar.model.SerWebinar;
import webinar.model.SerWebinarSingle;
import webinar.model.Ser_GetLoginUrlWebinar;

/*
 * The app's API, one plain scheme (a server stand-in serves exactly these paths):
 * - every method is a POST to the path named like the Java method, relative to the API base URL;
 * - ordinary methods are form-encoded (@FormUrlEncoded), one @Field per argument, named after what the
 *   callers pass (api_token, uuid, page...); the trailing literal 9 of nearly every call is the app id,
 *   field "app_id";
 * - the methods that upload a file are multipart (@Multipart): the RequestBody arguments are text parts,
 *   the file is a MultipartBody.Part (form name "file", set by the caller), and their String/int arguments
 *   are parts too; those go through the Gson converter, so a String part arrives JSON-quoted ("abc") and
 *   an int part as its digits;
 * - no headers; every answer is read as Response<model> (HTTP code + Gson body).
 */
public interface RetrofitApiInterface {

    // ----------------------------------------------------------------- app configuration (Splash, through ApiClient: a plain Call)

    @FormUrlEncoded
    @POST("get_config")
    Call<Ser_ApplicationConfig> get_config(@Field("app_uuid") String app_uuid, @Field("app_id") int app_id);

    // ----------------------------------------------------------------- account, login, profile, devices

    @FormUrlEncoded
    @POST("store_number")
    Observable<Response<Ser_Status_Change>> store_number(@Field("mobile") String mobile,
                                                         @Field("country_code") String country_code,
                                                         @Field("type") String type,
                                                         @Field("device_id") String device_id,
                                                         @Field("mac_address") String mac_address,
                                                         @Field("type_id") int type_id,
                                                         @Field("app_id") int app_id);

    // login (Act_Login): the number is checked first; the answer lists the ways the code can be sent
    // (show_activation_methods), or, when there is no choice, says the code was already sent (type, expire_time)
    @FormUrlEncoded
    @POST("check_number")
    Observable<Response<Ser_Check_Number>> check_number(@Field("mobile") String mobile,
                                                        @Field("country_code") String country_code,
                                                        @Field("device_id") String device_id,
                                                        @Field("mac_address") String mac_address,
                                                        @Field("type_id") int type_id,
                                                        @Field("app_id") int app_id);

    @FormUrlEncoded
    @POST("check_code")
    Observable<Response<Ser_User_Check_Code>> check_code(@Field("user_id") String user_id,
                                                         @Field("mobile") String mobile,
                                                         @Field("code") String code,
                                                         @Field("message_id") String message_id,
                                                         @Field("img_number") String img_number,
                                                         @Field("device_id") String device_id,
                                                         @Field("ver_code") int ver_code,
                                                         @Field("manufacture") String manufacture,
                                                         @Field("language") int language,
                                                         @Field("brand") String brand,
                                                         @Field("get_info") int get_info);

    /**
     * Shares its reply model Ser_User_Show with removeDevice, so a field added to that model for
     * one screen is parsed from both answers. In the whole interface, lang_id is sent only here
     * and by Delete_Image.
     */
    @FormUrlEncoded
    @POST("show")
    Observable<Response<Ser_User_Show>> show(@Field("api_token") String api_token,
                                             @Field("uuid") String uuid,
                                             @Field("lang_id") int lang_id,
                                             @Field("app_id") int app_id);

    /**
     * Compared with edit, which parses into the same Ser_User_Update, this also sends reagent_code
     * before gender and description after it. The position of each argument, not its name, decides
     * which field it fills.
     */
    @FormUrlEncoded
    @POST("update")
    Observable<Response<Ser_User_Update>> update(@Field("api_token") String api_token,
                                                 @Field("uuid") String uuid,
                                                 @Field("first_name") String first_name,
                                                 @Field("last_name") String last_name,
                                                 @Field("reagent_code") String reagent_code,
                                                 @Field("gender") int gender,
                                                 @Field("description") String description,
                                                 @Field("type") int type,
                                                 @Field("app_id") int app_id);

    /**
     * A narrower profile write than update, without reagent_code and description. update, this
     * method and Send_PushToken all answer with Ser_User_Update, so a change to that model must
     * still parse all three replies.
     */
    @FormUrlEncoded
    @POST("edit")
    Observable<Response<Ser_User_Update>> edit(@Field("api_token") String api_token,
                                               @Field("uuid") String uuid,
                                               @Field("first_name") String first_name,
                                               @Field("last_name") String last_name,
                                               @Field("gender") int gender,
                                               @Field("type") int type,
                                               @Field("app_id") int app_id);

    @Multipart
    @POST("upload_Image")
    Observable<Response<Ser_User_Upload_Image>> upload_Image(@Part("api_token") RequestBody api_token,
                                                             @Part("uuid") RequestBody uuid,
                                                             @Part MultipartBody.Part file,
                                                             @Part("type") int type,
                                                             @Part("app_id") int app_id);

    @FormUrlEncoded
    @POST("Delete_Image")
    Observable<Response<Ser_Delete_Image>> Delete_Image(@Field("api_token") String api_token,
                                                        @Field("uuid") String uuid,
                                                        @Field("lang_id") int lang_id,
                                                        @Field("app_id") int app_id);

    /**
     * This is the only endpoint here whose reply is a JSON array. Gson parses it into
     * List<Ser_Devices> using the generic type Retrofit reads from this signature, so an
     * object-shaped reply fails parsing and reaches onError. It sends no app_id.
     */
    @FormUrlEncoded
    @POST("listDevices")
    Observable<Response<List<Ser_Devices>>> listDevices(@Field("api_token") String api_token,
                                                        @Field("uuid") String uuid);

    /**
     * Names the device to drop with three separate fields, device_uuid, device_id and device_name,
     * after the caller's own api_token and uuid. It sends no app_id and parses into Ser_User_Show,
     * like show, so the two share one model.
     */
    @FormUrlEncoded
    @POST("removeDevice")
    Observable<Response<Ser_User_Show>> removeDevice(@Field("api_token") String api_token,
                                                     @Field("uuid") String uuid,
                                                     @Field("device_uuid") String device_uuid,
                                                     @Field("device_id") String device_id,
                                                     @Field("device_name") String device_name,
                                                     @Field("type") int type);

    /**
     * uuid comes before api_token here, the reverse of show and update. Both are Strings, so
     * swapping the arguments at a call site compiles and sends each value under the other's name.
     * The device_id and mac_address pair matches store_number and check_number.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("uuid") String uuid,
                                                   @Field("api_token") String api_token,
                                                   @Field("device_id") String device_id,
                                                   @Field("mac_address") String mac_address,
                                                   @Field("type") int type,
                                                   @Field("app_id") int app_id);

    /**
     * Paged by the int page field, which is sent even when it is 0. The fields and their order
     * match history_wallet exactly, and both parse into Ser_History_Wallet, so the two requests
     * differ only in their path.
     */
    @FormUrlEncoded
    @POST("getmyPayments")
    Observable<Response<Ser_History_Wallet>> getmyPayments(@Field("api_token") String api_token,
                                                           @Field("uuid") String uuid,
                                                           @Field("page") int page,
                                                           @Field("type") int type,
                                                           @Field("app_id") int app_id);

    // ----------------------------------------------------------------- home screen

    @FormUrlEncoded
    @POST("getDataHome")
    Observable<Response<Ser_First_Page>> getDataHome(@Field("uuid") String uuid,
                                                     @Field("api_token") String api_token,
                                                     @Field("device_id") String device_id,
                                                     @Field("mobile") String mobile,
                                                     @Field("version_code") int version_code,
                                                     @Field("email") String email,
                                                     @Field("full_name") String full_name,
                                                     @Field("last_version_app") String last_version_app,
                                                     @Field("country_code") int country_code,
                                                     @Field("language") String language,
                                                     @Field("app_version") String app_version);

    /**
     * Sends push_id together with the device identity. Like getDataHome, it starts with uuid and
     * then api_token. A null push_id is omitted from the form rather than sent empty, and the
     * reply is parsed as Ser_User_Update.
     */
    @FormUrlEncoded
    @POST("Send_PushToken")
    Observable<Response<Ser_User_Update>> Send_PushToken(@Field("uuid") String uuid,
                                                         @Field("api_token") String api_token,
                                                         @Field("device_id") String device_id,
                                                         @Field("mobile") String mobile,
                                                         @Field("push_id") String push_id,
                                                         @Field("version_code") int version_code,
                                                         @Field("app_id") int app_id);

    /**
     * Needs no account fields, only type and app_id. Get_Special_Offer, Get_Ad and Get_Banner have
     * the same signature and the same Ser_Sliders model, so only the path tells these four
     * requests apart.
     */
    @FormUrlEncoded
    @POST("Get_Slider")
    Observable<Response<Ser_Sliders>> Get_Slider(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Parses into Ser_Sliders. Gson ignores JSON keys that model lacks and fails only on a type
     * mismatch, so a reply shaped differently from the slider list loses those fields without an
     * error.
     */
    @FormUrlEncoded
    @POST("Get_Special_Offer")
    Observable<Response<Ser_Sliders>> Get_Special_Offer(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Takes the same two int fields as the other home lookups. An int cannot be null, so both are
     * always in the body; for example, type 0 is sent as type=0.
     */
    @FormUrlEncoded
    @POST("Get_Ad")
    Observable<Response<Ser_Sliders>> Get_Ad(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * The fourth method that parses into Ser_Sliders. A model change made for banners must keep
     * the slider, offer and ad replies parseable too.
     */
    @FormUrlEncoded
    @POST("Get_Banner")
    Observable<Response<Ser_Sliders>> Get_Banner(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Parses into Ser_Blogs from the Main models. That is a different class from the blog
     * section's Ser_blog, which GetList returns, so the two blog replies are read by separate
     * models.
     */
    @FormUrlEncoded
    @POST("Get_Blogs")
    Observable<Response<Ser_Blogs>> Get_Blogs(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Parses into the forum package's Ser_Category, the same model that category_list and
     * getcategoryList use, so all three replies must stay compatible with one class.
     */
    @FormUrlEncoded
    @POST("Get_Categories")
    Observable<Response<Ser_Category>> Get_Categories(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Unlike the other home lookups, this one is paged. page comes first, then type and app_id,
     * all ints, so a caller that swaps page and type still compiles.
     */
    @FormUrlEncoded
    @POST("Get_Free_Files")
    Observable<Response<Ser_Trainings_Free>> Get_Free_Files(@Field("page") int page,
                                                            @Field("type") int type,
                                                            @Field("app_id") int app_id);

    /**
     * Shares Ser_Carets with get_carets_list, which adds account fields and paging. This call
     * sends none of those, so its request is the same for every user.
     */
    @FormUrlEncoded
    @POST("Get_HashTags")
    Observable<Response<Ser_Carets>> Get_HashTags(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Parses into Ser_Trainings, the same model as Get_Trains, even though the path names shop
     * products. Both methods send only type and app_id.
     */
    @FormUrlEncoded
    @POST("Get_ShopProducts")
    Observable<Response<Ser_Trainings>> Get_ShopProducts(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * A lookup with no account fields, sending type and app_id only. No other method in this
     * interface reads Ser_Stories.
     */
    @FormUrlEncoded
    @POST("Get_Stories")
    Observable<Response<Ser_Stories>> Get_Stories(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Returns the same Ser_Teacher model as moreteacher but sends no paging fields; moreteacher
     * adds page and page_size. Both replies must fit one class.
     */
    @FormUrlEncoded
    @POST("Get_Teachers")
    Observable<Response<Ser_Teacher>> Get_Teachers(@Field("type") int type, @Field("app_id") int app_id);

    @FormUrlEncoded
    @POST("Get_Trains")
    Observable<Response<Ser_Trainings>> Get_Trains(@Field("type") int type, @Field("app_id") int app_id);

    @FormUrlEncoded
    @POST("Get_AboutUS")
    Observable<Response<Ser_AboutUs>> Get_AboutUS(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * A paged list parsed into the shared Ser_Products model, which several training, favourite
     * and hashtag endpoints also use. The fields go in the order page, type, app_id.
     */
    @FormUrlEncoded
    @POST("get_education_list")
    Observable<Response<Ser_Products>> get_education_list(@Field("page") int page,
                                                          @Field("type") int type,
                                                          @Field("app_id") int app_id);

    // ----------------------------------------------------------------- categories, teachers, search, favourites

    @FormUrlEncoded
    @POST("category_list")
    Observable<Response<Ser_Category>> category_list(@Field("page") int page,
                                                     @Field("parent_id") int parent_id,
                                                     @Field("app_id") int app_id);

    /**
     * Takes level where category_list takes page, then the same parent_id and app_id. All three
     * are ints, so passing a page number as level compiles and asks for a different level.
     */
    @FormUrlEncoded
    @POST("getcategoryList")
    Observable<Response<Ser_Category>> getcategoryList(@Field("level") int level,
                                                       @Field("parent_id") int parent_id,
                                                       @Field("app_id") int app_id);

    /**
     * Besides teachersingle, this is the only call with an explicit page_size. For example, page 2
     * with page_size 10 is written as page=2&page_size=10, followed by app_id.
     */
    @FormUrlEncoded
    @POST("moreteacher")
    Observable<Response<Ser_Teacher>> moreteacher(@Field("page") int page,
                                                  @Field("page_size") int page_size,
                                                  @Field("app_id") int app_id);

    /**
     * Names the teacher with the String teacher_uuid and pages the reply with page and page_size,
     * like moreteacher. A null teacher_uuid is dropped from the form, leaving only the paging
     * fields and app_id.
     */
    @FormUrlEncoded
    @POST("teachersingle")
    Observable<Response<Ser_Teacher_Single>> teachersingle(@Field("teacher_uuid") String teacher_uuid,
                                                           @Field("page") int page,
                                                           @Field("page_size") int page_size,
                                                           @Field("app_id") int app_id);

    /**
     * keyword is form-encoded, so spaces and non-ASCII letters are escaped in the body. type, page
     * and order are three ints in a row, so transposed arguments still compile.
     */
    @FormUrlEncoded
    @POST("get_search")
    Observable<Response<Ser_Search>> get_search(@Field("uuid") String uuid,
                                                @Field("api_token") String api_token,
                                                @Field("keyword") String keyword,
                                                @Field("type") int type,
                                                @Field("page") int page,
                                                @Field("order") int order,
                                                @Field("app_id") int app_id);

    /**
     * The path keeps the annotation's spelling, "favotire". The call needs no account fields and
     * parses into the shared Ser_Products.
     */
    @FormUrlEncoded
    @POST("get_tablayout_favotire")
    Observable<Response<Ser_Products>> get_tablayout_favotire(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Filters by the String type_uuid instead of the int type used in most calls. api_token comes
     * before uuid here, and the list comes back as the shared Ser_Products.
     */
    @FormUrlEncoded
    @POST("get_favorite")
    Observable<Response<Ser_Products>> get_favorite(@Field("api_token") String api_token,
                                                    @Field("uuid") String uuid,
                                                    @Field("type_uuid") String type_uuid,
                                                    @Field("page") int page,
                                                    @Field("app_id") int app_id);

    /**
     * Takes two product identifiers, product_uuid and shop_product_uuid, with the int type between
     * them. Passing null for one of them sends only the other. status is an int and is always
     * sent.
     */
    @FormUrlEncoded
    @POST("favorite_store")
    Observable<Response<Ser_Favorite_Store>> favorite_store(@Field("api_token") String api_token,
                                                            @Field("uuid") String uuid,
                                                            @Field("product_uuid") String product_uuid,
                                                            @Field("type") int type,
                                                            @Field("shop_product_uuid") String shop_product_uuid,
                                                            @Field("status") int status,
                                                            @Field("app_id") int app_id);

    // ----------------------------------------------------------------- trainings, courses, files

    @FormUrlEncoded
    @POST("get_course")
    Observable<Response<Ser_Products_Single>> get_course(@Field("api_token") String api_token,
                                                         @Field("uuid") String uuid,
                                                         @Field("product_uuid") String product_uuid,
                                                         @Field("source") String source,
                                                         @Field("page") int page,
                                                         @Field("type") int type,
                                                         @Field("sort") int sort,
                                                         @Field("app_id") int app_id);

    /**
     * Shares Ser_Products_Single with get_course. Compared with get_course, file_type takes the
     * place of sort and comes before page, so an int meant for sort placed here lands in
     * file_type.
     */
    @FormUrlEncoded
    @POST("get_files")
    Observable<Response<Ser_Products_Single>> get_files(@Field("api_token") String api_token,
                                                        @Field("uuid") String uuid,
                                                        @Field("product_uuid") String product_uuid,
                                                        @Field("source") String source,
                                                        @Field("file_type") int file_type,
                                                        @Field("page") int page,
                                                        @Field("type") int type,
                                                        @Field("app_id") int app_id);

    /**
     * The unpaged counterpart of get_files, with its own model Ser_all_file. It keeps product_uuid
     * and file_type but drops source and page.
     */
    @FormUrlEncoded
    @POST("get_allfile")
    Observable<Response<Ser_all_file>> get_allfile(@Field("api_token") String api_token,
                                                   @Field("uuid") String uuid,
                                                   @Field("product_uuid") String product_uuid,
                                                   @Field("file_type") int file_type,
                                                   @Field("type") int type,
                                                   @Field("app_id") int app_id);

    /**
     * Here type is a String, unlike the int type in most methods. A caller holding a number must
     * convert it, and a null type is omitted from the body instead of being sent as 0.
     */
    @FormUrlEncoded
    @POST("freeFile")
    Observable<Response<Ser_Favorite_Store>> freeFile(@Field("api_token") String api_token,
                                                      @Field("uuid") String uuid,
                                                      @Field("product_uuid") String product_uuid,
                                                      @Field("type") String type,
                                                      @Field("file_type") int file_type,
                                                      @Field("app_id") int app_id);

    /**
     * files is a single String field, so the caller must pack any set of values into one string.
     * The reply is read as Ser_Message_Store, the model that Submit, SubmitAnswer and SubmitForum
     * also use.
     */
    @FormUrlEncoded
    @POST("setPercentFile")
    Observable<Response<Ser_Message_Store>> setPercentFile(@Field("api_token") String api_token,
                                                           @Field("uuid") String uuid,
                                                           @Field("files") String files,
                                                           @Field("type") int type,
                                                           @Field("app_id") int app_id);

    /**
     * Sends the same fields in the same order as listUserResultWebinar and parses into the same
     * Ser_Products model. The two requests differ only in their path.
     */
    @FormUrlEncoded
    @POST("listUserResult")
    Observable<Response<Ser_Products>> listUserResult(@Field("api_token") String api_token,
                                                      @Field("uuid") String uuid,
                                                      @Field("product_uuid") String product_uuid,
                                                      @Field("page") int page,
                                                      @Field("type") int type,
                                                      @Field("app_id") int app_id);

    /**
     * Sends product_uuid, not webinar_uuid, and matches listUserResult field for field, so the
     * path is the only difference between them.
     */
    @FormUrlEncoded
    @POST("listUserResultWebinar")
    Observable<Response<Ser_Products>> listUserResultWebinar(@Field("api_token") String api_token,
                                                             @Field("uuid") String uuid,
                                                             @Field("product_uuid") String product_uuid,
                                                             @Field("page") int page,
                                                             @Field("type") int type,
                                                             @Field("app_id") int app_id);

    /**
     * Starts with uuid and then api_token, the order getDataHome uses rather than the one in the
     * profile calls. Its reply model SerSharedTrain is a different class from SerShared, which
     * sharedPlan returns.
     */
    @FormUrlEncoded
    @POST("sharedTrainPlan")
    Observable<Response<SerSharedTrain>> sharedTrainPlan(@Field("uuid") String uuid,
                                                         @Field("api_token") String api_token,
                                                         @Field("type") int type,
                                                         @Field("app_id") int app_id);

    // the trainings the user has (bought, free or by subscription): Act_MyTrains
    @FormUrlEncoded
    @POST("get_my_trains")
    Observable<Response<Ser_Products>> get_my_trains(@Field("api_token") String api_token,
                                                     @Field("uuid") String uuid,
                                                     @Field("page") int page,
                                                     @Field("type") int type,
                                                     @Field("app_id") int app_id);

    // ----------------------------------------------------------------- shop, basket, orders, addresses

    @FormUrlEncoded
    @POST("get_shop_list")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shop_list(@Field("api_token") String api_token,
                                                                    @Field("uuid") String uuid,
                                                                    @Field("category_uuid") String category_uuid,
                                                                    @Field("page") int page,
                                                                    @Field("type") int type,
                                                                    @Field("app_id") int app_id);

    /**
     * Loads one shop item by product_uuid into Ser_Single_Shop_Product_Single. add_basket,
     * set_alert and productVote send the same product_uuid field.
     */
    @FormUrlEncoded
    @POST("shopProduct_single")
    Observable<Response<Ser_Single_Shop_Product_Single>> shopProduct_single(@Field("api_token") String api_token,
                                                                            @Field("uuid") String uuid,
                                                                            @Field("product_uuid") String product_uuid,
                                                                            @Field("type") int type,
                                                                            @Field("app_id") int app_id);

    /**
     * count is an int and always sent; for example, 1 is written as count=1. color and size are
     * Strings, so passing null leaves those fields out rather than sending empty values. There is
     * no type field in this request.
     */
    @FormUrlEncoded
    @POST("add_basket")
    Observable<Response<Ser_Status_Change>> add_basket(@Field("api_token") String api_token,
                                                       @Field("uuid") String uuid,
                                                       @Field("product_uuid") String product_uuid,
                                                       @Field("color") String color,
                                                       @Field("size") String size,
                                                       @Field("count") int count,
                                                       @Field("app_id") int app_id);

    /**
     * status is an int sent after product_uuid, and the reply is the shared Ser_Status_Change.
     * Like add_basket, this request has no type field.
     */
    @FormUrlEncoded
    @POST("set_alert")
    Observable<Response<Ser_Status_Change>> set_alert(@Field("api_token") String api_token,
                                                      @Field("uuid") String uuid,
                                                      @Field("product_uuid") String product_uuid,
                                                      @Field("status") int status,
                                                      @Field("app_id") int app_id);

    /**
     * Retrofit writes the float rate with Float.toString, so 4.5f is sent as rate=4.5 and 4f as
     * rate=4.0. Both story_uuid and product_uuid are fields, and a null one is omitted.
     */
    @FormUrlEncoded
    @POST("productVote")
    Observable<Response<Ser_Status_Change>> productVote(@Field("uuid") String uuid,
                                                        @Field("api_token") String api_token,
                                                        @Field("story_uuid") String story_uuid,
                                                        @Field("product_uuid") String product_uuid,
                                                        @Field("rate") float rate,
                                                        @Field("type") int type,
                                                        @Field("app_id") int app_id);

    /**
     * A paged list of orders read into Ser_AllOrderList. get_orderSingle, get_order, check_order
     * and discouunt each name one order by the order_uuid field.
     */
    @FormUrlEncoded
    @POST("get_order_list")
    Observable<Response<Ser_AllOrderList>> get_order_list(@Field("api_token") String api_token,
                                                          @Field("uuid") String uuid,
                                                          @Field("page") int page,
                                                          @Field("type") int type,
                                                          @Field("app_id") int app_id);

    /**
     * Sends page but no type, unlike the other order calls, and parses into Obj_OrderSingle. A
     * null order_uuid leaves only the account fields, page and app_id in the body.
     */
    @FormUrlEncoded
    @POST("get_orderSingle")
    Observable<Response<Obj_OrderSingle>> get_orderSingle(@Field("api_token") String api_token,
                                                          @Field("uuid") String uuid,
                                                          @Field("order_uuid") String order_uuid,
                                                          @Field("page") int page,
                                                          @Field("app_id") int app_id);

    /**
     * Reads an order into Ser_Create_factor from the CreateFactor package. That is a different
     * model from Obj_OrderSingle, so the same order_uuid gives two reply shapes depending on the
     * path used.
     */
    @FormUrlEncoded
    @POST("get_order")
    Observable<Response<Ser_Create_factor>> get_order(@Field("api_token") String api_token,
                                                      @Field("uuid") String uuid,
                                                      @Field("order_uuid") String order_uuid,
                                                      @Field("type") int type,
                                                      @Field("app_id") int app_id);

    /**
     * Sends the same five fields in the same order as get_order but parses into
     * Ser_Check_BascketList. Calling one method in place of the other compiles and reads the reply
     * with the wrong model.
     */
    @FormUrlEncoded
    @POST("check_order")
    Observable<Response<Ser_Check_BascketList>> check_order(@Field("api_token") String api_token,
                                                            @Field("uuid") String uuid,
                                                            @Field("order_uuid") String order_uuid,
                                                            @Field("type") int type,
                                                            @Field("app_id") int app_id);

    /**
     * The path is spelled "discouunt" and must stay exactly so. This call applies a code to an
     * order named by order_uuid, with an int type_discount. applyDiscountCode instead sends
     * product, webinar, price and subscription identifiers and reads Ser_applyDiscountCode.
     */
    @FormUrlEncoded
    @POST("discouunt")
    Observable<Response<Ser_Status_Change>> discouunt(@Field("api_token") String api_token,
                                                      @Field("uuid") String uuid,
                                                      @Field("order_uuid") String order_uuid,
                                                      @Field("code") String code,
                                                      @Field("type_discount") int type_discount,
                                                      @Field("app_id") int app_id);

    /**
     * Sends the address text, postal_code and communication_uuid as Strings, then province_id and
     * city_id as ints. getCities sends the same province_id field. A null communication_uuid is
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("set_address")
    Observable<Response<Ser_Status_Change>> set_address(@Field("api_token") String api_token,
                                                        @Field("uuid") String uuid,
                                                        @Field("address") String address,
                                                        @Field("postal_code") String postal_code,
                                                        @Field("communication_uuid") String communication_uuid,
                                                        @Field("province_id") int province_id,
                                                        @Field("city_id") int city_id,
                                                        @Field("app_id") int app_id);

    /**
     * Needs no account fields. The reply model Ser_Provinces_City also serves getCities, so one
     * class holds both province and city lists.
     */
    @FormUrlEncoded
    @POST("getProvinces")
    Observable<Response<Ser_Provinces_City>> getProvinces(@Field("type") int type, @Field("app_id") int app_id);

    /**
     * Narrows the list by the int province_id. A caller with no province chosen still sends a
     * number, because an int cannot be omitted the way a null String is.
     */
    @FormUrlEncoded
    @POST("getCities")
    Observable<Response<Ser_Provinces_City>> getCities(@Field("province_id") int province_id,
                                                       @Field("type") int type,
                                                       @Field("app_id") int app_id);

    /**
     * Paged basket contents read into Ser_Basket_List. delete_basket names a basket line by its
     * basket_uuid.
     */
    @FormUrlEncoded
    @POST("get_basket_list")
    Observable<Response<Ser_Basket_List>> get_basket_list(@Field("api_token") String api_token,
                                                          @Field("uuid") String uuid,
                                                          @Field("page") int page,
                                                          @Field("type") int type,
                                                          @Field("app_id") int app_id);

    /**
     * Removes an item by basket_uuid, not by product_uuid, so the caller needs the basket line's
     * own id. The reply is the shared Ser_Status_Change.
     */
    @FormUrlEncoded
    @POST("delete_basket")
    Observable<Response<Ser_Status_Change>> delete_basket(@Field("api_token") String api_token,
                                                          @Field("uuid") String uuid,
                                                          @Field("basket_uuid") String basket_uuid,
                                                          @Field("type") int type,
                                                          @Field("app_id") int app_id);

    /**
     * Sends only the account fields, type and app_id. The reply Ser_delivery_information comes
     * from the CompeleteInfo package and is used by no other method here.
     */
    @FormUrlEncoded
    @POST("get_delivery_information")
    Observable<Response<Ser_delivery_information>> get_delivery_information(@Field("api_token") String api_token,
                                                                            @Field("uuid") String uuid,
                                                                            @Field("type") int type,
                                                                            @Field("app_id") int app_id);

    /**
     * Removes the address named by communication_uuid, the same field that set_address and
     * set_order send. A null id is omitted, which leaves a request that names no address.
     */
    @FormUrlEncoded
    @POST("delete_address")
    Observable<Response<Ser_Status_Change>> delete_address(@Field("api_token") String api_token,
                                                           @Field("uuid") String uuid,
                                                           @Field("communication_uuid") String communication_uuid,
                                                           @Field("type") int type,
                                                           @Field("app_id") int app_id);

    // makes an unpaid order (status -2) of the basket for one address and delivery way; answers its order_uuid
    @FormUrlEncoded
    @POST("set_order")
    Observable<Response<Ser_Status_Change>> set_order(@Field("api_token") String api_token,
                                                      @Field("uuid") String uuid,
                                                      @Field("communication_uuid") String communication_uuid,
                                                      @Field("delivery_way_id") int delivery_way_id,
                                                      @Field("type") int type,
                                                      @Field("app_id") int app_id);

    /**
     * Paged favourites read into Ser_Favorite_Product. That is a separate model from the
     * Ser_Products that get_favorite returns.
     */
    @FormUrlEncoded
    @POST("get_favorite_product")
    Observable<Response<Ser_Favorite_Product>> get_favorite_product(@Field("api_token") String api_token,
                                                                    @Field("uuid") String uuid,
                                                                    @Field("page") int page,
                                                                    @Field("type") int type,
                                                                    @Field("app_id") int app_id);

    /**
     * Paged, with the usual order api_token, uuid, page, type, app_id. No other method here uses
     * the reply model Ser_Installment.
     */
    @FormUrlEncoded
    @POST("get_installments")
    Observable<Response<Ser_Installment>> get_installments(@Field("api_token") String api_token,
                                                           @Field("uuid") String uuid,
                                                           @Field("page") int page,
                                                           @Field("type") int type,
                                                           @Field("app_id") int app_id);

    // ----------------------------------------------------------------- payments and wallet

    @FormUrlEncoded
    @POST("applyDiscountCode")
    Observable<Response<Ser_applyDiscountCode>> applyDiscountCode(@Field("api_token") String api_token,
                                                                  @Field("uuid") String uuid,
                                                                  @Field("product_uuid") String product_uuid,
                                                                  @Field("webinar_uuid") String webinar_uuid,
                                                                  @Field("price_uuid") String price_uuid,
                                                                  @Field("question_subscription_uuid") String question_subscription_uuid,
                                                                  @Field("code") String code,
                                                                  @Field("type") int type,
                                                                  @Field("app_id") int app_id);

    /**
     * amount is sent as a String, so the caller's formatting reaches the server unchanged.
     * price_uuid and subscription_uuid come between product_uuid and type, and payment_type is an
     * int near the end.
     */
    @FormUrlEncoded
    @POST("submit_payment_online")
    Observable<Response<Ser_Submit_Payment>> submit_payment_online(@Field("api_token") String api_token,
                                                                   @Field("uuid") String uuid,
                                                                   @Field("product_uuid") String product_uuid,
                                                                   @Field("price_uuid") String price_uuid,
                                                                   @Field("subscription_uuid") String subscription_uuid,
                                                                   @Field("type") int type,
                                                                   @Field("amount") String amount,
                                                                   @Field("code") String code,
                                                                   @Field("description") String description,
                                                                   @Field("payment_type") int payment_type,
                                                                   @Field("app_id") int app_id);

    /**
     * Sends first_name, last_name, mobile and instagram_id as separate Strings. They are adjacent
     * and of one type, so their order at the call site alone decides which form field each value
     * fills.
     */
    @FormUrlEncoded
    @POST("submitPaymentWebinar")
    Observable<Response<Ser_Submit_Payment>> submitPaymentWebinar(@Field("api_token") String api_token,
                                                                  @Field("uuid") String uuid,
                                                                  @Field("product_uuid") String product_uuid,
                                                                  @Field("price_uuid") String price_uuid,
                                                                  @Field("type") int type,
                                                                  @Field("code") String code,
                                                                  @Field("first_name") String first_name,
                                                                  @Field("last_name") String last_name,
                                                                  @Field("mobile") String mobile,
                                                                  @Field("instagram_id") String instagram_id,
                                                                  @Field("description") String description,
                                                                  @Field("payment_type") int payment_type,
                                                                  @Field("app_id") int app_id);

    /**
     * Pays by order_uuid rather than by product. The reply is the Ser_Submit_Payment shared by all
     * five payment submissions: submit_payment_online, submitPaymentWebinar,
     * submit_payment_wallet, submit_payment_walletDialog and submit_payment_walletWebinar.
     */
    @FormUrlEncoded
    @POST("submit_payment_wallet")
    Observable<Response<Ser_Submit_Payment>> submit_payment_wallet(@Field("api_token") String api_token,
                                                                   @Field("uuid") String uuid,
                                                                   @Field("order_uuid") String order_uuid,
                                                                   @Field("code") String code,
                                                                   @Field("description") String description,
                                                                   @Field("type") int type,
                                                                   @Field("app_id") int app_id);

    /**
     * subscription_id is an int and question_subscription_uuid is a String, two different
     * identifiers side by side. The int is always sent, even when it is 0, while a null uuid is
     * dropped.
     */
    @FormUrlEncoded
    @POST("submit_payment_walletDialog")
    Observable<Response<Ser_Submit_Payment>> submit_payment_walletDialog(@Field("api_token") String api_token,
                                                                         @Field("uuid") String uuid,
                                                                         @Field("product_uuid") String product_uuid,
                                                                         @Field("question_subscription_uuid") String question_subscription_uuid,
                                                                         @Field("subscription_id") int subscription_id,
                                                                         @Field("type") int type,
                                                                         @Field("code") String code,
                                                                         @Field("payment_type") int payment_type,
                                                                         @Field("app_id") int app_id);

    /**
     * Sends both product_uuid and webinar_uuid, plus price_uuid and instagram_id, but no type
     * field. Any null Strings among them are dropped from the body.
     */
    @FormUrlEncoded
    @POST("submit_payment_walletWebinar")
    Observable<Response<Ser_Submit_Payment>> submit_payment_walletWebinar(@Field("api_token") String api_token,
                                                                          @Field("uuid") String uuid,
                                                                          @Field("product_uuid") String product_uuid,
                                                                          @Field("price_uuid") String price_uuid,
                                                                          @Field("webinar_uuid") String webinar_uuid,
                                                                          @Field("instagram_id") String instagram_id,
                                                                          @Field("code") String code,
                                                                          @Field("payment_type") int payment_type,
                                                                          @Field("app_id") int app_id);

    /**
     * Sends the same five fields in the same order as getmyPayments and parses into the same
     * Ser_History_Wallet, so the path alone separates the two.
     */
    @FormUrlEncoded
    @POST("history_wallet")
    Observable<Response<Ser_History_Wallet>> history_wallet(@Field("api_token") String api_token,
                                                            @Field("uuid") String uuid,
                                                            @Field("page") int page,
                                                            @Field("type") int type,
                                                            @Field("app_id") int app_id);

    /**
     * Sends the account fields with type and app_id only, and no paging. No other method reads
     * Ser_Wallet_Product.
     */
    @FormUrlEncoded
    @POST("walletProduct")
    Observable<Response<Ser_Wallet_Product>> walletProduct(@Field("api_token") String api_token,
                                                           @Field("uuid") String uuid,
                                                           @Field("type") int type,
                                                           @Field("app_id") int app_id);

    /**
     * purchase_time is a long written in decimal digits; for example, 1500L is sent as
     * purchase_time=1500, with none of the rounding a float would bring. The purchase fields are
     * Strings and go into the form in this order.
     */
    @FormUrlEncoded
    @POST("charge_wallet_cafebazaar")
    Observable<Response<Ser_Peyment_cafebazar>> charge_wallet_cafebazaar(@Field("api_token") String api_token,
                                                                         @Field("uuid") String uuid,
                                                                         @Field("purchase_state") String purchase_state,
                                                                         @Field("purchase_token") String purchase_token,
                                                                         @Field("order_id") String order_id,
                                                                         @Field("product_id") String product_id,
                                                                         @Field("purchase_time") long purchase_time,
                                                                         @Field("description") String description,
                                                                         @Field("type") int type,
                                                                         @Field("app_id") int app_id);

    // ----------------------------------------------------------------- referral (reagent) and introduce

    @FormUrlEncoded
    @POST("reagent")
    Observable<Response<SerReagent>> reagent(@Field("api_token") String api_token,
                                             @Field("uuid") String uuid,
                                             @Field("type") int type,
                                             @Field("app_id") int app_id);

    /**
     * amount, shaba_number and card_number are Strings, so any leading zeros in them survive. The
     * reply is read as Ser_Submit from the BaseModel package.
     */
    @FormUrlEncoded
    @POST("reagentRequestSet")
    Observable<Response<Ser_Submit>> reagentRequestSet(@Field("api_token") String api_token,
                                                       @Field("uuid") String uuid,
                                                       @Field("amount") String amount,
                                                       @Field("shaba_number") String shaba_number,
                                                       @Field("card_number") String card_number,
                                                       @Field("type") int type,
                                                       @Field("app_id") int app_id);

    /**
     * A paged list read into SerSubset. getRequestDeposit and getPaymentSubsets send exactly the
     * same field list and differ only by path and reply model.
     */
    @FormUrlEncoded
    @POST("listSubset")
    Observable<Response<SerSubset>> listSubset(@Field("api_token") String api_token,
                                               @Field("uuid") String uuid,
                                               @Field("page") int page,
                                               @Field("type") int type,
                                               @Field("app_id") int app_id);

    /**
     * Sends the same fields as listSubset but parses into SerRequestDeposit, so only the path and
     * the model set it apart.
     */
    @FormUrlEncoded
    @POST("getRequestDeposit")
    Observable<Response<SerRequestDeposit>> getRequestDeposit(@Field("api_token") String api_token,
                                                              @Field("uuid") String uuid,
                                                              @Field("page") int page,
                                                              @Field("type") int type,
                                                              @Field("app_id") int app_id);

    /**
     * The third paged referral list, with api_token, uuid, page, type and app_id. Its reply class
     * SerSubsetPayments is separate from SerSubset.
     */
    @FormUrlEncoded
    @POST("getPaymentSubsets")
    Observable<Response<SerSubsetPayments>> getPaymentSubsets(@Field("api_token") String api_token,
                                                              @Field("uuid") String uuid,
                                                              @Field("page") int page,
                                                              @Field("type") int type,
                                                              @Field("app_id") int app_id);

    /**
     * Scoped by product_uuid. introduce_check and introduce_add send country_code and phone as
     * Strings; this call sends neither.
     */
    @FormUrlEncoded
    @POST("list_introduce")
    Observable<Response<Ser_Introduce_List>> list_introduce(@Field("api_token") String api_token,
                                                            @Field("uuid") String uuid,
                                                            @Field("product_uuid") String product_uuid,
                                                            @Field("type") int type,
                                                            @Field("app_id") int app_id);

    /**
     * country_code and phone are adjacent Strings, so swapping them at a call site compiles.
     * introduce_add sends the same pair in the same order.
     */
    @FormUrlEncoded
    @POST("introduce_check")
    Observable<Response<Ser_Introduce_Check>> introduce_check(@Field("api_token") String api_token,
                                                              @Field("uuid") String uuid,
                                                              @Field("country_code") String country_code,
                                                              @Field("phone") String phone,
                                                              @Field("type") int type,
                                                              @Field("app_id") int app_id);

    /**
     * Adds product_uuid after the phone fields that introduce_check sends, and reads
     * Ser_Introduce_Add. A null product_uuid is omitted from the body.
     */
    @FormUrlEncoded
    @POST("introduce_add")
    Observable<Response<Ser_Introduce_Add>> introduce_add(@Field("api_token") String api_token,
                                                          @Field("uuid") String uuid,
                                                          @Field("country_code") String country_code,
                                                          @Field("phone") String phone,
                                                          @Field("product_uuid") String product_uuid,
                                                          @Field("type") int type,
                                                          @Field("app_id") int app_id);

    // ----------------------------------------------------------------- messages, discussions, forum, support

    @FormUrlEncoded
    @POST("get_question")
    Observable<Response<Ser_Message>> get_question(@Field("uuid") String uuid,
                                                   @Field("api_token") String api_token,
                                                   @Field("product_uuid") String product_uuid,
                                                   @Field("webinar_uuid") String webinar_uuid,
                                                   @Field("parent_uuid") String parent_uuid,
                                                   @Field("message_uuid") String message_uuid,
                                                   @Field("type") int type,
                                                   @Field("level") int level,
                                                   @Field("last_update") String last_update,
                                                   @Field("page") int page,
                                                   @Field("model_type") int model_type,
                                                   @Field("app_id") int app_id);

    /**
     * Shares Ser_Message with get_question but not its field list: shop_product_uuid replaces
     * message_uuid and last_update, so one method cannot stand in for the other. Null values among
     * its String fields are dropped.
     */
    @FormUrlEncoded
    @POST("get_comments")
    Observable<Response<Ser_Message>> get_comments(@Field("uuid") String uuid,
                                                   @Field("api_token") String api_token,
                                                   @Field("product_uuid") String product_uuid,
                                                   @Field("webinar_uuid") String webinar_uuid,
                                                   @Field("parent_uuid") String parent_uuid,
                                                   @Field("type") int type,
                                                   @Field("level") int level,
                                                   @Field("shop_product_uuid") String shop_product_uuid,
                                                   @Field("page") int page,
                                                   @Field("model_type") int model_type,
                                                   @Field("app_id") int app_id);

    /**
     * Puts keyword first, before uuid and api_token; in get_search the keyword follows them.
     * keyword is form-encoded, and the reply is read as Ser_Message.
     */
    @FormUrlEncoded
    @POST("get_discuss_search")
    Observable<Response<Ser_Message>> get_discuss_search(@Field("keyword") String keyword,
                                                         @Field("uuid") String uuid,
                                                         @Field("api_token") String api_token,
                                                         @Field("product_uuid") String product_uuid,
                                                         @Field("webinar_uuid") String webinar_uuid,
                                                         @Field("page") int page,
                                                         @Field("type") int type,
                                                         @Field("app_id") int app_id);

    /**
     * Reads one message by message_uuid into Ser_Message_Deatil_Disscuss. getSingleData sends the
     * identical field list but parses into Ser_Message_Detail, so choosing the path also chooses
     * the model.
     */
    @FormUrlEncoded
    @POST("getSingledisscuss")
    Observable<Response<Ser_Message_Deatil_Disscuss>> getSingledisscuss(@Field("api_token") String api_token,
                                                                        @Field("uuid") String uuid,
                                                                        @Field("message_uuid") String message_uuid,
                                                                        @Field("page") int page,
                                                                        @Field("type") int type,
                                                                        @Field("app_id") int app_id);

    /**
     * Paged like getSingledisscuss, with api_token before uuid, the reverse of the message lists
     * such as get_comments.
     */
    @FormUrlEncoded
    @POST("getSingleData")
    Observable<Response<Ser_Message_Detail>> getSingleData(@Field("api_token") String api_token,
                                                           @Field("uuid") String uuid,
                                                           @Field("message_uuid") String message_uuid,
                                                           @Field("page") int page,
                                                           @Field("type") int type,
                                                           @Field("app_id") int app_id);

    /**
     * Here type comes before message_uuid, and vote and status follow as two ints. A call site
     * that mixes up vote and status compiles and sends the wrong values. The reply is Ser_Vote.
     */
    @FormUrlEncoded
    @POST("submit_vote")
    Observable<Response<Ser_Vote>> submit_vote(@Field("api_token") String api_token,
                                               @Field("uuid") String uuid,
                                               @Field("type") int type,
                                               @Field("message_uuid") String message_uuid,
                                               @Field("vote") int vote,
                                               @Field("status") int status,
                                               @Field("app_id") int app_id);

    @FormUrlEncoded
    @POST("Submit")
    Observable<Response<Ser_Message_Store>> Submit(@Field("uuid") String uuid,
                                                   @Field("api_token") String api_token,
                                                   @Field("description") String description,
                                                   @Field("title") String title,
                                                   @Field("file_uuid") String file_uuid,
                                                   @Field("product_uuid") String product_uuid,
                                                   @Field("webinar_uuid") String webinar_uuid,
                                                   @Field("shop_product_uuid") String shop_product_uuid,
                                                   @Field("parent_uuid") String parent_uuid,
                                                   @Field("kind") int kind,
                                                   @Field("type") int type,
                                                   @Field("category_uuid") String category_uuid,
                                                   @Field("status") int status,
                                                   @Field("app_id") int app_id);

    /**
     * Sends message_uuid and category_uuid ahead of description, with type and status as trailing
     * ints. It shares Ser_Message_Store with Submit and SubmitForum.
     */
    @FormUrlEncoded
    @POST("SubmitAnswer")
    Observable<Response<Ser_Message_Store>> SubmitAnswer(@Field("uuid") String uuid,
                                                         @Field("api_token") String api_token,
                                                         @Field("message_uuid") String message_uuid,
                                                         @Field("category_uuid") String category_uuid,
                                                         @Field("description") String description,
                                                         @Field("file_uuid") String file_uuid,
                                                         @Field("type") int type,
                                                         @Field("status") int status,
                                                         @Field("app_id") int app_id);

    /**
     * title comes before description here, the reverse of Submit. Both are Strings, so a caller
     * that copies Submit's argument order swaps them without a compile error. file_type sits
     * between category_uuid and status.
     */
    @FormUrlEncoded
    @POST("SubmitForum")
    Observable<Response<Ser_Message_Store>> SubmitForum(@Field("uuid") String uuid,
                                                        @Field("api_token") String api_token,
                                                        @Field("title") String title,
                                                        @Field("description") String description,
                                                        @Field("category_uuid") String category_uuid,
                                                        @Field("file_type") int file_type,
                                                        @Field("status") int status,
                                                        @Field("file_uuid") String file_uuid,
                                                        @Field("type") int type,
                                                        @Field("app_id") int app_id);

    /**
     * api_token and uuid are RequestBody parts built by the caller, while Retrofit converts
     * section, type and app_id itself. As in upload_Image, the file part carries its own form name
     * and is skipped if null.
     */
    @Multipart
    @POST("upload_File")
    Observable<Response<Ser_Upload_File>> upload_File(@Part("api_token") RequestBody api_token,
                                                      @Part("uuid") RequestBody uuid,
                                                      @Part MultipartBody.Part file,
                                                      @Part("section") String section,
                                                      @Part("type") int type,
                                                      @Part("app_id") int app_id);

    /**
     * Paged support messages for one product_uuid, read into the shared Ser_Message.
     * checkSubscription and setQuestionSupport use the same model, so all three replies must fit
     * one class.
     */
    @FormUrlEncoded
    @POST("getSupportList")
    Observable<Response<Ser_Message>> getSupportList(@Field("uuid") String uuid,
                                                     @Field("api_token") String api_token,
                                                     @Field("product_uuid") String product_uuid,
                                                     @Field("page") int page,
                                                     @Field("type") int type,
                                                     @Field("app_id") int app_id);

    /**
     * Sends no paging, just product_uuid with the usual trailing type and app_id. The result is
     * read from a Ser_Message body, not from a model of its own.
     */
    @FormUrlEncoded
    @POST("checkSubscription")
    Observable<Response<Ser_Message>> checkSubscription(@Field("uuid") String uuid,
                                                        @Field("api_token") String api_token,
                                                        @Field("product_uuid") String product_uuid,
                                                        @Field("type") int type,
                                                        @Field("app_id") int app_id);

    /**
     * Sends description, question_uuid, product_uuid and file_uuid as four adjacent Strings. A
     * call site must follow this order exactly, since a swap compiles; null ones are dropped.
     */
    @FormUrlEncoded
    @POST("setQuestionSupport")
    Observable<Response<Ser_Message>> setQuestionSupport(@Field("uuid") String uuid,
                                                         @Field("api_token") String api_token,
                                                         @Field("description") String description,
                                                         @Field("question_uuid") String question_uuid,
                                                         @Field("product_uuid") String product_uuid,
                                                         @Field("file_uuid") String file_uuid,
                                                         @Field("type") int type,
                                                         @Field("app_id") int app_id);

    /**
     * Has the shape of sharedTrainPlan plus product_uuid, but reads SerShared from the support
     * package. The two reply models are distinct classes.
     */
    @FormUrlEncoded
    @POST("sharedPlan")
    Observable<Response<SerShared>> sharedPlan(@Field("uuid") String uuid,
                                               @Field("api_token") String api_token,
                                               @Field("product_uuid") String product_uuid,
                                               @Field("type") int type,
                                               @Field("app_id") int app_id);

    // ----------------------------------------------------------------- channels and hashtags

    @FormUrlEncoded
    @POST("get_channel_list")
    Observable<Response<Ser_Channel>> get_channel_list(@Field("api_token") String api_token,
                                                       @Field("uuid") String uuid,
                                                       @Field("last_update") String last_update,
                                                       @Field("page") int page,
                                                       @Field("type") int type,
                                                       @Field("app_id") int app_id);

    /**
     * Pages one channel named by channel_uuid. Unlike get_channel_list, it sends no last_update.
     * The reply is Ser_Single_Channel.
     */
    @FormUrlEncoded
    @POST("get_channel_single")
    Observable<Response<Ser_Single_Channel>> get_channel_single(@Field("api_token") String api_token,
                                                                @Field("uuid") String uuid,
                                                                @Field("channel_uuid") String channel_uuid,
                                                                @Field("page") int page,
                                                                @Field("type") int type,
                                                                @Field("app_id") int app_id);

    /**
     * Reads a single post named by message_uuid into Ser_Single_Post_Channel from the Hashtag
     * package. No page field is sent.
     */
    @FormUrlEncoded
    @POST("get_single_post_channel")
    Observable<Response<Ser_Single_Post_Channel>> get_single_post_channel(@Field("api_token") String api_token,
                                                                          @Field("uuid") String uuid,
                                                                          @Field("message_uuid") String message_uuid,
                                                                          @Field("type") int type,
                                                                          @Field("app_id") int app_id);

    /**
     * An account-bound, paged version of Get_HashTags that shares its Ser_Carets model.
     */
    @FormUrlEncoded
    @POST("get_carets_list")
    Observable<Response<Ser_Carets>> get_carets_list(@Field("api_token") String api_token,
                                                     @Field("uuid") String uuid,
                                                     @Field("page") int page,
                                                     @Field("type") int type,
                                                     @Field("app_id") int app_id);

    /**
     * type comes before page, and user is an extra int after them. hashtagChannelForumSearch sends
     * exactly this field list but reads Ser_Message instead of Ser_Products.
     */
    @FormUrlEncoded
    @POST("hashtagFileSearch")
    Observable<Response<Ser_Products>> hashtagFileSearch(@Field("uuid") String uuid,
                                                         @Field("api_token") String api_token,
                                                         @Field("keyword") String keyword,
                                                         @Field("type") int type,
                                                         @Field("page") int page,
                                                         @Field("user") int user,
                                                         @Field("app_id") int app_id);

    /**
     * The request matches hashtagFileSearch except for the path. keyword is form-encoded and is
     * followed by three ints in the order type, page, user.
     */
    @FormUrlEncoded
    @POST("hashtagChannelForumSearch")
    Observable<Response<Ser_Message>> hashtagChannelForumSearch(@Field("uuid") String uuid,
                                                                @Field("api_token") String api_token,
                                                                @Field("keyword") String keyword,
                                                                @Field("type") int type,
                                                                @Field("page") int page,
                                                                @Field("user") int user,
                                                                @Field("app_id") int app_id);

    // ----------------------------------------------------------------- blog

    @FormUrlEncoded
    @POST("GetList")
    Observable<Response<Ser_blog>> GetList(@Field("page") int page,
                                           @Field("category_id") int category_id,
                                           @Field("app_id") int app_id);

    /**
     * Reads one entry by blog_uuid into Ser_Single_blog. The path "getsingle" is lower-case while
     * "GetList" is capitalised, so both strings must be kept exactly as written.
     */
    @FormUrlEncoded
    @POST("getsingle")
    Observable<Response<Ser_Single_blog>> getsingle(@Field("api_token") String api_token,
                                                    @Field("uuid") String uuid,
                                                    @Field("blog_uuid") String blog_uuid,
                                                    @Field("type") int type,
                                                    @Field("app_id") int app_id);

    /**
     * Paged favourites with no type field; page and app_id are the two trailing ints. The reply
     * model is Ser_FavBlog.
     */
    @FormUrlEncoded
    @POST("get_favBlog")
    Observable<Response<Ser_FavBlog>> get_favBlog(@Field("api_token") String api_token,
                                                  @Field("uuid") String uuid,
                                                  @Field("page") int page,
                                                  @Field("app_id") int app_id);

    // ----------------------------------------------------------------- push settings

    @FormUrlEncoded
    @POST("Send_Push")
    Observable<Response<Ser_Push>> Send_Push(@Field("api_token") String api_token,
                                             @Field("uuid") String uuid,
                                             @Field("type") int type,
                                             @Field("app_id") int app_id);

    /**
     * data is a single String, so whatever the caller changes must be packed into that one value.
     * The reply is Ser_Change_Push, while Send_Push reads Ser_Push.
     */
    @FormUrlEncoded
    @POST("edit_Push")
    Observable<Response<Ser_Change_Push>> edit_Push(@Field("api_token") String api_token,
                                                    @Field("uuid") String uuid,
                                                    @Field("data") String data,
                                                    @Field("type") int type,
                                                    @Field("app_id") int app_id);

    // ----------------------------------------------------------------- webinars

    @FormUrlEncoded
    @POST("webinar")
    Observable<Response<SerWebinar>> webinar(@Field("api_token") String api_token,
                                             @Field("uuid") String uuid,
                                             @Field("category_uuid") String category_uuid,
                                             @Field("product_uuid") String product_uuid,
                                             @Field("page") int page,
                                             @Field("type") int type,
                                             @Field("app_id") int app_id);

    /**
     * Names one webinar by product_uuid, not by webinar_uuid, and reads SerWebinarSingle from the
     * webinar.model package.
     */
    @FormUrlEncoded
    @POST("webinarSingle")
    Observable<Response<SerWebinarSingle>> webinarSingle(@Field("api_token") String api_token,
                                                         @Field("uuid") String uuid,
                                                         @Field("product_uuid") String product_uuid,
                                                         @Field("type") int type,
                                                         @Field("app_id") int app_id);

    /**
     * Sends email with api_token and uuid but names no product or webinar. A null email is dropped
     * from the form. The reply model is Ser_GetLoginUrlWebinar.
     */
    @FormUrlEncoded
    @POST("getLoginUrlWebinar")
    Observable<Response<Ser_GetLoginUrlWebinar>> getLoginUrlWebinar(@Field("api_token") String api_token,
                                                                    @Field("uuid") String uuid,
                                                                    @Field("email") String email,
                                                                    @Field("type") int type,
                                                                    @Field("app_id") int app_id);
}
