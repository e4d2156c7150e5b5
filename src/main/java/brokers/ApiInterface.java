/*
 * Declares the Retrofit service for a warranty backend: checking and activating warranties for
 * device IMEIs, registering a name and phone number, and checking connectivity and the current app
 * version. Retrofit turns each method that returns a Call into an HTTP request, and relative paths
 * resolve against the base URL that the Retrofit instance is built with.
 */
package brokers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import nortenix.user.models.AppVersion;
import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.models.RegisterResponse;

public interface ApiInterface {
/**
 * These constants hold full URLs, and SITE_URL adds Site/ to this host, unlike the relative
 * API_URL.
 */
String BASE_URL = "http://203.0.113.10/";
String SITE_URL = BASE_URL + "Site/";
    String API_URL = "Warranty.Api";

    /**
     * Form encoding sends each list element as its own IMEIs field, so an empty list sends no
     * IMEIs at all.
     */
    @POST(API_URL + "/CheckWarranty/")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<CheckWarrantyResponse> checkWarranty(@Field("IMEIs") List<String> imeis,
                                         @Field("SerialNum") String serialNum);

    @GET(API_URL + "/CheckInternet")
    @Headers({"Content-Type: application/json"})
    Call<List<String>> checkInternet();

    @GET(API_URL + "/CurrentAppVersion/")
    @Headers({"Content-Type: application/json"})
    Call<AppVersion> checkVersion();

    /**
     * Location, cell id, first-startup and serial values are all sent as strings, and Retrofit
     * leaves a null argument out of the form.
     */
    @POST(API_URL + "/ActivateWarranty/")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<CheckWarrantyResponse> activateWarranty(@Field("IMEIs") List<String> imeis,
                                            @Field("Lat") String hlat,
                                            @Field("Lng") String hLng,
                                            @Field("CellId") String hcellId,
                                            @Field("DeviceFirstStartup") String hFirstStartUp,
                                            @Field("DeviceSerialNum") String hDeviceSerial);

    @POST(API_URL + "/api/Devices/RegisterName")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<RegisterResponse> registerUser(@Field("IMEIs") List<String> imeis,
                                        @Field("Name") String name,
                                        @Field("PhoneNumber") String number);

    /**
     * Retrofit URL-encodes the ImageUrl value before putting it into the path.
     */
    @GET(SITE_URL + "/{ImageUrl}")
    @Headers({"Content-Type: application/json"})
    public void getImage(@Path("ImageUrl") String ImageUrl, Callback<Response> callback);

}
