/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit turns each method
 * into a Call whose annotations set the verb, a path relative to the base URL, static headers, and
 * where each argument goes: a serialized body, form fields, path segments or query parameters.
 * Nothing is sent until the caller runs execute() or enqueue() on the returned Call, and a Call
 * runs only once, so a retry needs clone(). The methods share no state and may be called in any
 * order the server accepts; they cover account, catalog, favorites, reviews, questions and
 * promoter features.
 */
package nortenix.user.networks.retrofit;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import nortenix.user.models.AboutUsResponse;
import nortenix.user.models.AppVersion;
import nortenix.user.models.BannerListResponse;
import nortenix.user.models.BundlePoints;
import nortenix.user.models.CategoryResult;
import nortenix.user.models.Client;
import nortenix.user.models.DealersResult;
import nortenix.user.models.EditReview;
import nortenix.user.models.FacebookLoginModel;
import nortenix.user.models.FavoritesItemsFilter;
import nortenix.user.models.GetAboutUsResponse;
import nortenix.user.models.IEMIData;
import nortenix.user.models.ItemResult;
import nortenix.user.models.ItemReviewsRequest;
import nortenix.user.models.ItemShowrooms;
import nortenix.user.models.ItemsFilter;
import nortenix.user.models.ItemsListingResult;
import nortenix.user.models.LiquidationResult;
import nortenix.user.models.ListLiquidations;
import nortenix.user.models.ListPromoterRequestData;
import nortenix.user.models.ListPromotionRequests;
import nortenix.user.models.ListResultCategories;
import nortenix.user.models.ListResultItems;
import nortenix.user.models.ListResultItemsListingResult;
import nortenix.user.models.ListResultReviews;
import nortenix.user.models.MyCreditPoints;
import nortenix.user.models.Points;
import nortenix.user.models.PostReview;
import nortenix.user.models.Prediction;
import nortenix.user.models.PredictionResult;
import nortenix.user.models.ProfileInfo;
import nortenix.user.models.PromotedProducts;
import nortenix.user.models.PromotionRequestModel;
import nortenix.user.models.QuestionsListResult;
import nortenix.user.models.ReasonResponse;
import nortenix.user.models.RegisterResponse;
import nortenix.user.models.Result;
import nortenix.user.models.ReviewResult;
import nortenix.user.models.SetUpProfilePayload;
import nortenix.user.models.SocialLinks;
import nortenix.user.models.UpdateTokenRequest;
import nortenix.user.models.payload.ForgetPasswordPayload;
import nortenix.user.models.payload.PostChangePasswordPayload;
import nortenix.user.models.payload.PostResendCodeRegisterPayload;
import nortenix.user.models.payload.RegisterPayload;
import nortenix.user.models.payload.verifyAccountPayload;
import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.models.results.FAQsResult;
import nortenix.user.models.results.FacebookLoginResponse;
import nortenix.user.models.results.GetUserInfoResult;
import nortenix.user.models.results.ListCategories;
import nortenix.user.models.results.ListNews;
import nortenix.user.models.results.NotificationsResult;
import nortenix.user.models.results.PostLogOutResult;
import nortenix.user.models.results.PostRegisterAccount;

/**
 * Each path here has no leading slash, so Retrofit resolves it against the base URL's path rather
 * than the host root.
 */
public interface APIInterface {

    /**
     * Sends the three credentials as form fields, not JSON. The grant type comes from the caller,
     * so the caller must pass the value the token endpoint expects.
     */
    @POST("token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    Call<Client> logIn(
            @Field("userName") String userName,
            @Field("password") String password,
            @Field("grant_type") String grantType);

    @POST("api/Account/Register")
    @Headers("Content-Type: application/json")
    Call<PostRegisterAccount> register(
            @Body RegisterPayload registerPayload);

    /**
     * Has no parameters and no body. The request carries only what the HTTP client adds, such as
     * headers.
     */
    @POST("api/Account/Logout")
    @Headers("Content-Type: application/json")
    Call<PostLogOutResult> postLogOut();

    @POST("api/Account/ChangePassword")
    @Headers("Content-Type: application/json")
    Call<Result> postChangePassword(
            @Body PostChangePasswordPayload postChangePasswordPayload);

    @POST("api/Account/VerifyAccount")
    @Headers("Content-Type: application/json")
    Call<Result> postVerifyAccount(
            @Body verifyAccountPayload verifyAccountPayload);

    @POST("api/Account/ResendCodeRegister")
    @Headers("Content-Type: application/json")
    Call<Result> postResendCodeRegister(
            @Body PostResendCodeRegisterPayload postResendCodeRegisterPayload);

    /**
     * The path is used exactly as written; changing its spelling changes the URL that is
     * requested.
     */
    @POST("api/Account/ForgotPassowrd")
    @Headers("Content-Type: application/json")
    Call<Result> postForgetPassword(
            @Body ForgetPasswordPayload forgetPasswordPayload);


    /**
     * The int id is put into the {id} segment, so Get/42 requests item 42.
     */
    @GET("api/Items/Get/{id}")
    @Headers("Content-Type: application/json")
    Call<ItemResult> getItemDetails(@Path("id") int id);

    /**
     * Posts to the same RegisterName path as registerUser, but sends a JSON body instead of form
     * fields.
     */
    @POST("api/Devices/RegisterName")
    @Headers("Content-Type: application/json")
    Call<Result> setUpProfile(
            @Body SetUpProfilePayload setUpProfilePayload);

    @GET("api/Categories/List")
    @Headers("Content-Type: application/json")
    Call<ListCategories> getCategories();

    /**
     * The arguments are boxed types, so a null one is left out of the query string. For example,
     * passing only lat and lon leaves out IncludeNortenixOnly. The longitude key is "long", not
     * "lon".
     */
    @GET("api/ShowRooms/List")
    @Headers("Content-Type: application/json")
    Call<DealersResult> getDealers(@Query("lat") Double lat, @Query("long") Double lon, @Query("IncludeNortenixOnly") Boolean includeNortenixOnly);

    @POST("api/Items/Filter")
    @Headers("Content-Type: application/json")
    Call<ListResultItems> getFilterParameters(
            @Body ItemsFilter itemsFilter);

    /**
     * The path string keeps its trailing character as written, and it is resolved as given.
     */
    @POST("api/Items/Filter ")
    @Headers("Content-Type: application/json")
    Call<ListResultItems> getItemsFilter(
            @Body ItemsFilter pagingDto);

    @POST("api/FavoritItems/Filter")
    @Headers("Content-Type: application/json")
    Call<ListResultItems> getFavoritItemsFilter(
            @Body FavoritesItemsFilter pagingDto);


    @POST("api/FAQs/List")
    @Headers("Content-Type: application/json")
    Call<FAQsResult> getFAQs();

    /**
     * page and pageLength are primitive ints, so both are always sent. The paging methods below
     * follow the same pattern.
     */
    @GET("api/PromotionRequests/MyRequests")
    @Headers("Content-Type: application/json")
    Call<ListPromotionRequests> getMyRequests(@Query("page") int pageNumber, @Query("pageLength") int pageLength);

    @GET("api/Home/ListNews")
    @Headers("Content-Type: application/json")
    Call<ListNews> getListNews(@Query("page") int pageNumber, @Query("pageLength") int pageLength);

    @GET("api/Home/ListServices")
    @Headers("Content-Type: application/json")
    Call<ListNews> getListServices(@Query("page") int pageNumber, @Query("pageLength") int pageLength);

    @GET("api/Notifications/List")
    @Headers("Content-Type: application/json")
    Call<NotificationsResult> getNotifications(@Query("page") int pageNumber, @Query("pageLength") int pageLength);

    @POST("api/Notifications/UpdateFirebaseId")
    @Headers("Content-Type: application/json")
    Call<Result> updateFirebaseId(@Body UpdateTokenRequest updateTokenRequest);

    /**
     * This path and CurrentAppVersion/ below carry no "api/" prefix, so they resolve directly
     * under the base URL.
     */
    @POST("CheckWarranty")
    @Headers("Content-Type: application/json")
    Call<CheckWarrantyResponse> checkWarranty(@Body IEMIData imeiNumber);

    @GET("api/ItemsListings/List")
    @Headers("Content-Type: application/json")
    Call<ListResultItemsListingResult> getListOfItemsListings();

    @GET("api/ItemsListings/Get/{id}")
    @Headers("Content-Type: application/json")
    Call<ItemsListingResult> getItemsListings(@Path("id") int id);

    /**
     * Calls a different path and returns a different type from getAboutUs below. The two are not
     * interchangeable.
     */
    @GET("api/Home/AboutUs")
    @Headers("Content-Type: application/json")
    Call<AboutUsResponse> AboutUs();

    @GET("api/Pages/AboutUs")
    @Headers("Content-Type: application/json")
    Call<GetAboutUsResponse> getAboutUs();

    @GET("api/SocialLinks/List")
    @Headers("Content-Type: application/json")
    Call<SocialLinks> getSocialLinks();

    @GET("api/Account/ProfileInfo")
    @Headers("Content-Type: application/json")
    Call<ProfileInfo> getProfileInfo();

    @GET("CurrentAppVersion/")
    @Headers("Content-Type: application/json")
    Call<AppVersion> checkVersion();

    @POST("api/Account/FacebookLogin")
    @Headers("Content-Type: application/json")
    Call<FacebookLoginResponse> facebookLogin(@Body FacebookLoginModel facebookLoginModel);

    /**
     * Retrofit drops a form field whose value is null, so a null itemId sends an empty form.
     */
    @FormUrlEncoded
    @POST("api/Items/AddToFavorites")
    Call<Result> addFavoriteItem(@Field("ItemId") String itemId);

    @FormUrlEncoded
    @POST("api/Items/RemoveFromFavorites")
    Call<Result> removeFavoriteItem(@Field("ItemId") String itemId);

    /**
     * A single endpoint toggles the favorite on the server. Retrofit rejects a null Integer path
     * value with IllegalArgumentException when the request is built.
     */
    @POST("api/FavoritItems/AddRemoveFavorite/{id}")
    @Headers("Content-Type: application/json")
    Call<Result> addRemoveFavoriteItem(@Path("id") Integer itemId);

    /**
     * Sends the same three values as form fields, one field per argument.
     */
    @FormUrlEncoded
    @POST("api/Devices/RegisterName")
    Call<RegisterResponse> registerUser(@Field("IMEI") String imei,
                                        @Field("Name") String registrationName,
                                        @Field("PhoneNumber") String phoneNumber);


    /**
     * Retrofit expands an Iterable query value into one repeated key per element. For example,
     * ["a","b"] becomes imeis.imeis=a&imeis.imeis=b, and an empty list adds no key at all.
     */
    @GET("api/Questions/List")
    @Headers("Content-Type: application/json")
    Call<QuestionsListResult> questionsList(@Query("imeis.imeis") ArrayList<String> imeis);


    /**
     * Builds its query the same way as questionsList, so it is called with the same list of
     * identifiers.
     */
    @GET("api/Questions/GetDevicePoints")
    @Headers("Content-Type: application/json")
    Call<Points> getPoints(@Query("imeis.imeis") ArrayList<String> imeis);

    @POST("api/Questions/SubmitPrediction")
    @Headers("Content-Type: application/json")
    Call<PredictionResult> submitPrediction(@Body Prediction prediction);

    @GET("api/Promoters/MyCreditPoints")
    @Headers("Content-Type: application/json")
    Call<MyCreditPoints> getMyCreditPoints();

    /**
     * The bundle id is a primitive int, so it is always sent. It is taken from the bundles that
     * getBundle returns.
     */
    @FormUrlEncoded
    @POST("api/Promoters/RequestLiquidation")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<LiquidationResult> requestLiquidation(@Field("BundleId") int bundleId);

    @GET("api/Promoters/ListLiquidations")
    @Headers("Content-Type: application/json")
    Call<ListLiquidations> getListLiquidations();

    @GET("api/Promoters/ListBundles")
    @Headers("Content-Type: application/json")
    Call<BundlePoints> getBundle();

    @GET("api/Banners/List")
    @Headers("Content-Type: application/json")
    Call<BannerListResponse> getBanners();

    /**
     * No Content-Type header is declared, which is harmless for a bodiless GET. The returned
     * reasons supply the ReasonId that reportItem sends.
     */
    @GET("api/Items/ListReportReasons")
    Call<ReasonResponse> getReasons();

    @FormUrlEncoded
    @POST("api/Items/ReportItem")
    Call<Result> reportItem(@Field("ItemId") String itemId,
                            @Field("ReasonId") String reasonId);

    /**
     * Posts the review id as a form field to the DeleteReview path.
     */
    @FormUrlEncoded
    @POST("api/Reviews/DeleteReview")
    Call<Result> hideReview(@Field("ReviewId") String reviewId);

    /**
     * Like, unlike, dislike and undislike are four separate endpoints. The client picks the one
     * that matches the change of state it wants.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Reviews/LikeReview/{id}")
    Call<Result> likeReview(@Path("id") int reviewId);

    @Headers("Content-Type: application/json")
    @POST("api/Reviews/UnlikeReview/{id}")
    Call<Result> unLikeReview(@Path("id") int reviewId);

    @Headers("Content-Type: application/json")
    @POST("api/Reviews/DislikeReview/{id}")
    Call<Result> disLikeReview(@Path("id") int reviewId);

    @Headers("Content-Type: application/json")
    @POST("api/Reviews/UndislikeReview/{id}")
    Call<Result> unDisLikeReview(@Path("id") int reviewId);

    /**
     * Has no static header, so the body's content type is whatever the Retrofit instance's
     * converter produces.
     */
    @POST("api/Reviews/ItemReviews")
    Call<ListResultReviews> getReviews(@Body ItemReviewsRequest itemReviewsRequest);

    @POST("api/Reviews/AddReview")
    Call<ReviewResult> addReview(@Body PostReview postReview);

    @POST("api/Reviews/EditReview")
    Call<ReviewResult> editReview(@Body EditReview editReview);

    @POST("api/History/ClearHistory")
    Call<Result> clearHistory();

    /**
     * Uses GET with the item id in the path, so only that item's entry is targeted. clearHistory
     * above takes no arguments.
     */
    @GET("api/History/ClearItemHistory/{id}")
    Call<Result> removeItemFromHistory(@Path("id") int itemId);

    @Headers("Content-Type: application/json")
    @POST("api/PromotionRequests/Add")
    Call<Result> addPromotionRequest(@Body PromotionRequestModel promotionRequestModel);

    /**
     * Both image values travel as plain string form fields, so any image data must already be
     * encoded as text by the caller.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("api/Account/SwitchToPromoter")
    Call<Result> switchToPromoter(@Field("MobileNumber") String mobileNumber,
                                  @Field("IDFrontImage") String IDFrontImage,
                                  @Field("IDBackImage") String IDBackImage);

    /**
     * Sends only the two image fields. A null one is left out of the form because Retrofit skips
     * null fields.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("api/Account/ChangePromoterRequestInfo")
    Call<Result> changePromoterRequestInfo(
            @Field("IDFrontImage") String IDFrontImage,
            @Field("IDBackImage") String IDBackImage);

    @GET("api/Account/UserInfo")
    @Headers("Content-Type: application/json")
    Call<GetUserInfoResult> getUserInfo();

    @GET("api/Promoters/MyPromotedProducts")
    @Headers("Content-Type: application/json")
    Call<PromotedProducts> getMyPromotedProducts();

    @GET("api/Account/GetPromoterRequestInfo")
    @Headers("Content-Type: application/json")
    Call<ListPromoterRequestData> getPromoterRequestInfo();

    @GET("api/Items/GetItemShowrooms/{id}")
    @Headers("Content-Type: application/json")
    Call<ItemShowrooms> getItemShowrooms(@Path("id") int itemId);

    /**
     * A null argument drops that field from the form. Which profile fields the server then keeps
     * or clears depends on the server.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("api/Account/ChangeProfileInfo")
    Call<ProfileInfo> editProfile(@Field("FirstName") String firstName,
                                  @Field("LastName") String lastName,
                                  @Field("Image") String Image,
                                  @Field("MobileNumber") String mobileNumber);


    /**
     * Unlike most GETs here, this one declares no Content-Type header.
     */
    @GET("api/Categories/Get/{id}")
    Call<CategoryResult> getCategory(@Path("id") int id);


    /**
     * Calls the same path as getCategories but parses the reply into ListResultCategories, and
     * sends no static header.
     */
    @GET("api/Categories/List")
    Call<ListResultCategories> getCategoriesList();


}
