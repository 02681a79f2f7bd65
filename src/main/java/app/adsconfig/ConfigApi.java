package app.adsconfig;

import com.sdk.admobMeditationSdk.token.Token;

import kc.b_2;
import nc.c_2;
import nc.e_2;
import nc.o_2;

public interface ConfigApi {

    /**
     * ConfigCallback reverses and Base64-decodes the Token returned by this call.
     */
    @e_2
    @o_2("api.php")
    b_2<Token> fetchToken(
                    @c_2("packetname")      String packetname,
                    @c_2("INSTALL")   String INSTALL,
                    @c_2("API")       String API);


}
