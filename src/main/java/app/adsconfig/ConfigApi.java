/*
 * Retrofit service with a single form-encoded POST to api.php carrying the package name, install
 * and API-level fields; ConfigCallback consumes the Token it returns.
 */
package app.adsconfig;

import com.sdk.admobMeditationSdk.token.Token;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConfigApi {

    @FormUrlEncoded
    @POST("api.php")
    Call<Token> fetchToken(
                    @Field("packetname")      String packageName,
                    @Field("INSTALL")   String install,
                    @Field("API")       String apiLevel);


}
