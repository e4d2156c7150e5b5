package brokers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import nortenix.user.networks.ApiURLs;
import nortenix.user.networks.retrofit.APIClient;

/**
 * Retrofit for the warranty API (ApiInterface), whose paths hang under the same backend server
 * as the main API.
 */
public class ApiClient {

    // How many times a failed warranty or version check is sent again
    public static final int MAX_CALL_TRIES = 3;

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder().setLenient().create();
            // The main API's OkHttp client, so the same headers, timeouts and logging apply.
            retrofit = new Retrofit.Builder().baseUrl(ApiURLs.ServerURL)
                    .callFactory(APIClient.getClient(ApiClient.class.getSimpleName()).callFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
