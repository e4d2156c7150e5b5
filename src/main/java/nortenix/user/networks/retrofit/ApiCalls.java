/*
 * Wraps each backend endpoint in a public method that enqueues the matching APIInterface call and
 * adapts its Retrofit callback to a CallbackWrapped through one of two converters. The converters
 * turn HTTP error bodies, a false isOk flag or a missing body into onFailure messages. Building a
 * converter turns the subclass's progress indicator on, and every Retrofit outcome turns it off
 * again, so each request is bracketed by showProgress(true) and showProgress(false). Login uses
 * the sign-in converter, which reads the server's error description; the other endpoints use the
 * general one. Image upload skips Retrofit, posts a multipart request on the shared OkHttp client
 * and hands its results back on the main thread.
 */
package nortenix.user.networks.retrofit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;


import nortenix.user.models.AboutUsResponse;
import nortenix.user.models.AppVersion;
import nortenix.user.models.BannerListResponse;
import nortenix.user.models.BundlePoints;
import nortenix.user.models.Client;
import nortenix.user.models.DealersResult;
import nortenix.user.models.ErrorBody;
import nortenix.user.models.FacebookLoginModel;
import nortenix.user.models.FavoritesItemsFilter;
import nortenix.user.models.GetAboutUsResponse;
import nortenix.user.models.IEMIData;
import nortenix.user.models.ItemResult;
import nortenix.user.models.ItemShowrooms;
import nortenix.user.models.ItemsFilter;
import nortenix.user.models.ItemsListingResult;
import nortenix.user.models.LiquidationResult;
import nortenix.user.models.ListLiquidations;
import nortenix.user.models.ListPromoterRequestData;
import nortenix.user.models.ListPromotionRequests;
import nortenix.user.models.ListResultItems;
import nortenix.user.models.ListResultItemsListingResult;
import nortenix.user.models.Login;
import nortenix.user.models.MyCreditPoints;
import nortenix.user.models.Points;
import nortenix.user.models.Prediction;
import nortenix.user.models.PredictionResult;
import nortenix.user.models.ProfileInfo;
import nortenix.user.models.PromotedProducts;
import nortenix.user.models.PromotionRequestModel;
import nortenix.user.models.QuestionsListResult;
import nortenix.user.models.Result;
import nortenix.user.models.SetUpProfilePayload;
import nortenix.user.models.SocialLinks;
import nortenix.user.models.payload.ForgetPasswordPayload;
import nortenix.user.models.payload.PostChangePasswordPayload;
import nortenix.user.models.payload.PostResendCodeRegisterPayload;
import nortenix.user.models.payload.RegisterPayload;
import nortenix.user.models.payload.verifyAccountPayload;
import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.models.results.FAQsResult;
import nortenix.user.models.results.FacebookLoginResponse;
import nortenix.user.models.results.ListCategories;
import nortenix.user.models.results.ListNews;
import nortenix.user.models.results.NotificationsResult;
import nortenix.user.models.results.PostLogOutResult;
import nortenix.user.models.results.PostRegisterAccount;
import nortenix.user.models.results.UploadImageResult;
import nortenix.user.ui.activity.HomeUserActivity;

import utils.Utils;

/**
 * Base for screens that call the backend; a subclass supplies the progress indicator and error
 * toast, and every Retrofit call here goes through one of the two callback converters below.
 */
public abstract class ApiCalls {
    /**
     * Runtime subclass name, so the client built below is tagged per concrete screen; fields
     * initialise in declaration order, so TAG must stay above retrofit and retrofit above apis.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Used only to parse sign-in error bodies and upload responses; Retrofit does its own body
     * conversion.
     */
    private Gson gson = new Gson();
    /**
     * Built once per instance from APIClient with this instance's tag, then turned into the apis
     * proxy on the next line.
     */
    private retrofit2.Retrofit retrofit = APIClient.getClient(TAG);
    private APIInterface apis = retrofit.create(APIInterface.class);
    /**
     * Receives true once when a converter is built, just before enqueue, and false once when that
     * call responds or fails.
     */
    public abstract void showProgress(boolean show);
    /**
     * In the general converter this shows either a fixed generic text or the server's Result
     * message; the sign-in converter uses it only for Result messages.
     */
    public abstract void toastError(String s);
    /**
     * Calling this switches the progress indicator on at once, so it is called only in the same
     * expression that enqueues the call, as every endpoint method below does.
     */
    private <T> retrofit2.Callback<T> convertCallback(CallbackWrapped<T> callback) {
        showProgress(true);
        return new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                // Cleared before any callback runs, so a caller that starts another request from
                // onResponse gets that request's showProgress(true) after this false.
                showProgress(false);
                // A non-2xx response carries an error body; its contents are discarded here, and
                // the user sees the generic message both as a toast and through onFailure.
                if (response.errorBody() != null) {
                    String msg = "Unexpected thing has occurred, please try again later";
                    toastError(msg);
                    callback.onFailure(msg);

                    return;
                }
                // A 2xx response with no body, such as a 204, ends as "Empty Body" without a
                // toast.
                if (response.body() != null) {
                    T body = response.body();
                    try {
                        // Client responses are not wrapped in a Result
                        if (body.getClass().getSimpleName().equals("Client")) {
                            callback.onResponse(body);
                        } else if (!((Result) body).isOk) {
                            String msg = ((Result) body).message.content;
                            toastError(msg);
                            callback.onFailure(msg);
                        } else callback.onResponse(body);
                    }catch (Exception ex){
                        callback.onFailure(" " + ex);
                    }
                } else callback.onFailure("Empty Body");

            }

            @Override
            public void onFailure(retrofit2.Call<T> call, Throwable throwable) {
                // Network and conversion failures are not toasted, and the message is the
                // throwable's own, which can be null.
                String msg = throwable.getMessage();
                callback.onFailure(msg);
                // Here the caller's onFailure runs first and the indicator is cleared afterwards,
                // the opposite order from onResponse.
                showProgress(false);
            }
        };
    }

    /**
     * Same flow as convertCallback except for error bodies: the server's JSON error is parsed into
     * ErrorBody and its error_description is passed on without a toast, so the caller decides how
     * to show a failed sign-in.
     */
    private <T> retrofit2.Callback<T> convertSignInCallback(CallbackWrapped<T> callback) {
        showProgress(true);
        return new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                showProgress(false);
                if (response.errorBody() != null) {
                    try {
                        // string() consumes the error stream, so it can be read only once;
                        // malformed JSON, or an empty body that makes fromJson return null, lands
                        // in the catch below.
                        ErrorBody errorBody = gson.fromJson(response.errorBody().string(), ErrorBody.class);
                        callback.onFailure(errorBody.error_description);
                    } catch (Exception e) {
                        String msg = "Unexpected thing has occurred, please try again later";
                        callback.onFailure(msg);
                    }


                    return;
                }
                if (response.body() != null) {
                    T body = response.body();
                    try {
                        // Matched by simple class name only, so a class named Client in any
                        // package skips the Result cast.
                        if (body.getClass().getSimpleName().equals("Client")) {
                            callback.onResponse(body);
                        } else if (!((Result) body).isOk) {
                            String msg = ((Result) body).message.content;
                            toastError(msg);
                            callback.onFailure(msg);
                        } else callback.onResponse(body);
                    } catch (Exception e) {
                        // A failed cast or null message reaches onFailure with an empty string,
                        // not with the exception text as in convertCallback.
                        callback.onFailure("");
                    }
                } else callback.onFailure("Empty Body");

            }

            @Override
            public void onFailure(retrofit2.Call<T> call, Throwable throwable) {
                String msg = throwable.getMessage();
                callback.onFailure(msg);
                showProgress(false);
            }
        };
    }

  /**
   * Sends the file as one form field named "file", always labelled image/png, to the upload URL.
   * It never calls showProgress, and every outcome reaches callback on the main thread.
   */
  public void upload(final File file, final CallbackWrapped<UploadImageResult> callback) {
        MediaType mediaType = MediaType.parse("image/png");
        String url = nortenix.user.networks.ApiURLs.uploadPhoto;
        // RequestBody.create reads the file when OkHttp writes the request, so the file must still
        // exist after this method returns.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file))
                .build();
        // OkHttp runs enqueue callbacks on a background thread, so every result is posted through
        // this main-looper handler before callback or the toast is touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Uses APIClient's static OkHttpClient directly: its interceptors apply, but neither
        // Retrofit conversion nor either converter above runs.
        APIClient.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // A connection failure gives callback an empty message, and the fixed
                        // toast uses the static HomeUserActivity.thisActivity as its context.
                        callback.onFailure("");
                        Utils.showToastLong(HomeUserActivity.thisActivity, "تأكد من اتصال الجهاز بالإنترنت");

                    }
                });

            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {

                try {
                    // requireNonNull turns a missing body into NullPointerException; the HTTP
                    // status is not inspected, so whatever body arrives is parsed as
                    // UploadImageResult and non-JSON text fails with JsonSyntaxException.
                    final UploadImageResult uploadResult = gson.fromJson(Objects.requireNonNull(response.body()).string(), UploadImageResult.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            callback.onResponse(uploadResult);
                        }
                    });

                } catch (final JsonSyntaxException e) {
                    // All four catches look the same to the caller, an empty onFailure plus the
                    // fixed toast; they differ only in the debug log line.
                    Log.d(TAG, "intercept: with Json Syntax Exception" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            callback.onFailure("");
                            Utils.showToastLong(HomeUserActivity.thisActivity, "تأكد من اتصال الجهاز بالإنترنت");

                        }
                    });
                } catch (final NullPointerException e) {
                    Log.d(TAG, "intercept: with null pointer exception" + e.getMessage());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            callback.onFailure("");
                            Utils.showToastLong(HomeUserActivity.thisActivity, "تأكد من اتصال الجهاز بالإنترنت");
                        }
                    });
                } catch (final IllegalStateException e) {
                    Log.d(TAG, "intercept: with Illegal State Exception" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            callback.onFailure("");
                            Utils.showToastLong(HomeUserActivity.thisActivity, "تأكد من اتصال الجهاز بالإنترنت");
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "intercept: with generic  exception" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            callback.onFailure("");
                            Utils.showToastLong(HomeUserActivity.thisActivity, "تأكد من اتصال الجهاز بالإنترنت");
                        }
                    });
                }



            }
        });
    }

    /**
     * Each endpoint method below builds its APIInterface call and enqueues it with the general
     * converter, so each one triggers the progress indicator and toasts Result-level failures.
     */
    public void facebookLogin(final CallbackWrapped<FacebookLoginResponse> callback, FacebookLoginModel facebookLoginModel) {
        apis.facebookLogin(facebookLoginModel).enqueue(convertCallback(callback));
    }

    public void getItemShowrooms(final CallbackWrapped<ItemShowrooms> callback, int productId) {
        apis.getItemShowrooms(productId).enqueue(convertCallback(callback));
    }

    public void getItemDetails(final CallbackWrapped<ItemResult> callback, int productId) {
        apis.getItemDetails(productId).enqueue(convertCallback(callback));
    }

    public void getItemsFilter(final CallbackWrapped<ListResultItems> callback, ItemsFilter itemsFilter) {
        apis.getItemsFilter(itemsFilter).enqueue(convertCallback(callback));
    }

    public void getFavoritItemsFilter(final CallbackWrapped<ListResultItems> callback, FavoritesItemsFilter favoritesItemsFilter) {
        apis.getFavoritItemsFilter(favoritesItemsFilter).enqueue(convertCallback(callback));
    }

    public void addRemoveFavoriteItem(final CallbackWrapped<Result> callback, Integer id) {
        apis.addRemoveFavoriteItem(id).enqueue(convertCallback(callback));
    }

    public void getListOfItemsListings(final CallbackWrapped<ListResultItemsListingResult> callback) {
        apis.getListOfItemsListings().enqueue(convertCallback(callback));
    }

    public void getItemsListings(final CallbackWrapped<ItemsListingResult> callback, int id) {
        apis.getItemsListings(id).enqueue(convertCallback(callback));
    }

    public void getBanners(final CallbackWrapped<BannerListResponse> callback) {
        apis.getBanners().enqueue(convertCallback(callback));
    }

    public void getDealers(Double latitude, Double longitude, Boolean includeNortenixOnly, final CallbackWrapped<DealersResult> callback) {
        apis.getDealers(latitude, longitude, includeNortenixOnly).enqueue(convertCallback(callback));
    }

    public void getFAQs(final CallbackWrapped<FAQsResult> callback) {
        apis.getFAQs().enqueue(convertCallback(callback));
    }

    public void getAboutUs(final CallbackWrapped<GetAboutUsResponse> callback) {
        apis.getAboutUs().enqueue(convertCallback(callback));
    }

    public void getSocialLinks(final CallbackWrapped<SocialLinks> callback) {
        apis.getSocialLinks().enqueue(convertCallback(callback));
    }

    public void getNotifications(final CallbackWrapped<NotificationsResult> callback) {
        // Passes 1 and 1000 where getListNews passes page and pageLength, so everything comes from
        // one request with no client-side paging; getListServices and getMyRequests do the same.
        apis.getNotifications(1, 1000).enqueue(convertCallback(callback));
    }

    public void questionsList(final CallbackWrapped<QuestionsListResult> callback, ArrayList<String> deviceIMEIs) {
        apis.questionsList(deviceIMEIs).enqueue(convertCallback(callback));
    }

    public void submitPrediction(final CallbackWrapped<PredictionResult> callback, Prediction prediction) {
        apis.submitPrediction(prediction).enqueue(convertCallback(callback));
    }

    public void getPoints(final CallbackWrapped<Points> callback, ArrayList<String> deviceIMEIs) {
        apis.getPoints(deviceIMEIs).enqueue(convertCallback(callback));
    }

    public void postResendCodeRegister(final CallbackWrapped<Result> callback, PostResendCodeRegisterPayload postResendCodeRegisterPayload) {
        apis.postResendCodeRegister(postResendCodeRegisterPayload).enqueue(convertCallback(callback));
    }

    public void postVerifyAccount(final CallbackWrapped<Result> callback, verifyAccountPayload verifyAccountPayload) {
        apis.postVerifyAccount(verifyAccountPayload).enqueue(convertCallback(callback));
    }

    public void postForgetPassword(final CallbackWrapped<Result> callback, ForgetPasswordPayload forgetPasswordPayload) {
        apis.postForgetPassword(forgetPasswordPayload).enqueue(convertCallback(callback));
    }

    public void postChangePassword(final CallbackWrapped<Result> callback, PostChangePasswordPayload postChangePasswordPayload) {
        apis.postChangePassword(postChangePasswordPayload).enqueue(convertCallback(callback));
    }

    public void register(final CallbackWrapped<PostRegisterAccount> callback, RegisterPayload registerPayload) {
        apis.register(registerPayload).enqueue(convertCallback(callback));
    }

    public void logIn(Login loginRequestModel, final CallbackWrapped<Client> callback) {
        // The only method on the sign-in converter, and its Client result is the one type both
        // converters pass through without the isOk check; user name, password and grant type go as
        // separate arguments.
        apis.logIn(loginRequestModel.getUserName(), loginRequestModel.getPassword(), loginRequestModel.getGrantType()).enqueue(convertSignInCallback(callback));
    }

    public void getCategories(final CallbackWrapped<ListCategories> callback) {
        apis.getCategories().enqueue(convertCallback(callback));
    }

    public void postLogOut(final CallbackWrapped<PostLogOutResult> callback) {
        apis.postLogOut().enqueue(convertCallback(callback));
    }

    public void AboutUs(final CallbackWrapped<AboutUsResponse> callback) {
        apis.AboutUs().enqueue(convertCallback(callback));
    }

    public void requestLiquidation(Integer bundleId, final CallbackWrapped<LiquidationResult> callback) {
        apis.requestLiquidation(bundleId).enqueue(convertCallback(callback));
    }

    public void getBundle(final CallbackWrapped<BundlePoints> callback) {
        apis.getBundle().enqueue(convertCallback(callback));
    }

    public void getListNews(int page, int pageLength, final CallbackWrapped<ListNews> callback) {
        // The caller chooses the paging here, unlike getListServices, which asks for the same
        // ListNews type with fixed arguments.
        apis.getListNews(page, pageLength).enqueue(convertCallback(callback));
    }

    public void getListServices(final CallbackWrapped<ListNews> callback) {
        apis.getListServices(1, 1000).enqueue(convertCallback(callback));
    }

    public void editProfile(String FirstName, String LastName, String Image, String MobileNumber, final CallbackWrapped<ProfileInfo> callback) {
        apis.editProfile(FirstName, LastName, Image, MobileNumber).enqueue(convertCallback(callback));
    }

    public void getProfileInfo(final CallbackWrapped<ProfileInfo> callback) {
        apis.getProfileInfo().enqueue(convertCallback(callback));
    }

    public void getPromoterRequestInfo(final CallbackWrapped<ListPromoterRequestData> callback) {
        apis.getPromoterRequestInfo().enqueue(convertCallback(callback));
    }

    public void switchToPromoter(String MobileNumber, String IDFrontImage, String IDBackImage, final CallbackWrapped<Result> callback) {
        apis.switchToPromoter(MobileNumber, IDFrontImage, IDBackImage).enqueue(convertCallback(callback));
    }

    public void changePromoterRequestInfo(String IDFrontImage, String IDBackImage, final CallbackWrapped<Result> callback) {
        apis.changePromoterRequestInfo(IDFrontImage, IDBackImage).enqueue(convertCallback(callback));
    }

    public void getMyPromotedProducts(final CallbackWrapped<PromotedProducts> callback) {
        apis.getMyPromotedProducts().enqueue(convertCallback(callback));
    }

    public void getListLiquidations(final CallbackWrapped<ListLiquidations> callback) {
        apis.getListLiquidations().enqueue(convertCallback(callback));
    }

    public void getMyCreditPoints(final CallbackWrapped<MyCreditPoints> callback) {
        apis.getMyCreditPoints().enqueue(convertCallback(callback));
    }

    public void setUpProfile(final CallbackWrapped<Result> callback, SetUpProfilePayload setUpProfilePayload) {
        apis.setUpProfile(setUpProfilePayload).enqueue(convertCallback(callback));
    }

    public void checkVersion(final CallbackWrapped<AppVersion> callback) {
        apis.checkVersion().enqueue(convertCallback(callback));
    }

    public void checkWarranty(final CallbackWrapped<CheckWarrantyResponse> callback, IEMIData iemiData) {
        apis.checkWarranty(iemiData).enqueue(convertCallback(callback));
    }

    public void addPromotionRequest(final CallbackWrapped<Result> callback, PromotionRequestModel promotionRequestModel) {
        apis.addPromotionRequest(promotionRequestModel).enqueue(convertCallback(callback));
    }

    public void getMyRequests(final CallbackWrapped<ListPromotionRequests> callback) {
        // Same fixed 1 and 1000 arguments as getNotifications, so every request comes back in one
        // response.
        apis.getMyRequests(1, 1000).enqueue(convertCallback(callback));
    }
}
