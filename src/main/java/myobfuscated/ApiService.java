package myobfuscated;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

// The publisher's server: each call names the app by its id (its package name).
public interface ApiService {
    @GET("api/apps")
    Single<ListResponse> getAppList(@Query("app_id") String appId);

    @GET("api/settings")
    Single<AppConfig> getAppConfig(@Query("app_id") String appId);

    @GET("api/promo")
    Single<ConfigInfo> getConfigInfo(@Query("app_id") String appId);

    @GET("api/database")
    Single<AdsConfig> getAdsConfig(@Query("app_id") String appId);
}
