/*
 * getClient builds a new OkHttpClient and Retrofit on every call. The first interceptor adds
 * authorization, language and IMEI headers and stores the caller's tag on each request, and the
 * logging interceptor is added after it. Responses are read with a lenient Gson against
 * ApiURLs.MainURL.
 */
package nortenix.user.networks.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import nortenix.user.networks.ApiURLs;
import utils.SharedPrefrencesUtils;
import utils.Utils;

public class APIClient {

    public static final String TAG = "APIClient";

    /**
     * Overwritten by each getClient call, so it holds only the latest client.
     */
    public static OkHttpClient client = null;

    public static Retrofit getClient(final String tag) {



        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // A missing user or IMEI gives empty values, so Authorization is then just the
                // bearer prefix.
                Request newRequest = chain.request().newBuilder()
                        .addHeader("Authorization", "bearer "+((Utils.user!=null)?Utils.user.getAccess_token():""))
                        .addHeader("Language", SharedPrefrencesUtils.CURRENT_LANG)
                        .addHeader("IMEI", (Utils.IMEI) != null ? Utils.IMEI : "")
                        .tag(new Object[]{null})
                        .build();
                // The tag is a one-slot array, so the caller's tag can be written after build; any
                // failure is logged and the request still proceeds.
                try {
                    ((Object[]) Objects.requireNonNull(newRequest.tag()))[0] = tag;

                } catch (NullPointerException e) {
                    Log.d(TAG, "intercept: with null pointer exception" + e.getMessage());
                } catch (IllegalStateException e) {
                    Log.d(TAG, "intercept: with Illegal State Exception " + e.getMessage());
                } catch (Exception e) {
                    Log.d(TAG, "intercept: with generic exception" + e.getMessage());
                }
                return chain.proceed(newRequest);
            }
        });


        builder.addInterceptor(new LoggingInterceptor());
        client = builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

        // Lenient parsing accepts malformed JSON; Date fields use this pattern, which has no time
        // zone part.
        Gson gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        return new Retrofit.Builder().baseUrl(ApiURLs.MainURL)

                .addConverterFactory(GsonConverterFactory.create(gson)).client(client)
                .build();
    }
}
