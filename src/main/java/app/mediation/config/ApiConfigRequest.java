/*
 * Builds the server request for the DSP app id config and parses its reply into an AppIdConfig.
 * startRequest stores the id and hands off to the base class, which calls a() for the HTTP request
 * and a(String) for the parsing. The request posts device, app and SDK fields plus the md5 of the
 * config currently held.
 */
package app.mediation.config;

import android.content.Context;
import android.os.Build;

import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.network.e_2;
import com.xiaomi.ad.common.network.f;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.j;

/**
 * Get AppId Request Model
 *
 */
public class ApiConfigRequest extends e_2<AppIdConfig> {
    /**
     * Twenty times j.a, used as the timeout for every request.
     */
    public static final int timeoutMs = j.a * 20;
    public String appId;

    public ApiConfigRequest() {
        super(f.a("config/union/v1/initconfig"));
    }

    public void startRequest(Context context, String appId) {
        // MediationSdkManager passes its placement id here, which is sent as the "ai" field.
        this.appId = appId;
        a(context, timeoutMs);
    }

    @Override
    public HttpRequest a() throws Exception {
        // A null request from HttpRequest.c is passed on as null.
        HttpRequest request = HttpRequest.c(super.a_3, c());
        if (request == null) {
            return null;
        }
        request.a(HttpRequest.Method.POST);
        request.a("Content-Type", "application/x-www-form-urlencoded; UTF-8");

        //request params
        a(request, "b", Build.BRAND);  // phone brand
        a(request, "m", Build.MODEL); // phone model
        a(request, "av", AndroidUtils.getRomVersion(super.b_3));
        a(request, "asv", "1.8.3");
        a(request, "ai", appId); // adzone appId
        a(request, "pn", super.b_3.getPackageName()); // application package name
        a(request, "apv", AndroidUtils.getVersionName(super.b_3)); // application version name

        a(request, "oaid", com.xiaomi.ad.common.device.b.a().a(super.b_3));
        String imd5 = AndroidUtils.getHashedIMEI(super.b_3);
        if (imd5 != null) {
            // The field is always sent, empty when no hashed IMEI is available.
            a(request, "imd5", imd5);
        } else {
            a(request, "imd5", "");
        }

        // MediationSdkManager.init must have run first, or getInstance returns null and this line
        // throws.
        AppIdConfig apiConfig = MediationSdkManager.getInstance().getApiConfig();
        if (apiConfig != null) {
            // Sends the md5 of the config held now, which may come from the cache, or an empty
            // string before any config exists.
            request.b("comd5", apiConfig.configMd5);
        } else {
            request.b("comd5", "");
        }

        return request;
    }

    @Override
    public AppIdConfig a(String response) {
        // May return null, for a null or non-JSON reply.
        return AppIdConfig.parseResponse(response);
    }

    @Override
    public String c() {
        return "UpidToAppidServer";
    }

}
