/*
 * Builds one Retrofit client on first use and returns that same instance afterwards, with RxJava 2
 * call types and Gson bodies. The base URL is read from AppSettings.instance when the client is
 * first built, so that instance must exist before the first call.
 */
package myobfuscated;

import da.english.grammar.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// The Retrofit client of the publisher's server, at the base_url string resource.
public class ServiceFactory {
    public static Retrofit retrofit;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppSettings.instance.getString(R.string.base_url))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
