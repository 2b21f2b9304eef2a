/*
 * Builds a POST form request for the mediation config and turns the response text into a
 * BlackListConfig through BlackListConfig.parse. The form carries device, ROM, app and SDK fields,
 * the caller's app id and the md5 of the config that ConfigManager currently holds. setAppId must
 * be called before the request is built, because appId is read only while the fields are
 * assembled. fetch passes a timeout of twenty times j.a to the inherited a(context, timeout).
 */
package mediation.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.b;
import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.network.e_2;
import com.xiaomi.ad.common.network.f;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.j;

public class MediationConfigRequest extends e_2<BlackListConfig> {
	public static final int timeout = j.a * 20;
	public static String configPath = "config/union/v1/getmedconfig";

	public String appId;

	public MediationConfigRequest() {
		super(f.a(configPath));
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void fetch(Context context) {
		a(context, timeout);
	}

	public HttpRequest a() throws Exception {
		HttpRequest request = HttpRequest.c(a_3, c());
		// No request can be sent, so null is passed back to the caller.
		if (request == null) {
			return null;
		}

		request.a(HttpRequest.Method.POST);
		request.a("Content-Type", "application/x-www-form-urlencoded; UTF-8");		
		a(request, "b", Build.BRAND); 
		a(request, "m", Build.MODEL);
		a(request, "av", AndroidUtils.getRomVersion(b_3)); 
		a(request, "asv", "1.8.3"); 
		a(request, "pn", b_3.getPackageName()); 
		a(request, "apv", AndroidUtils.getVersionName(b_3)); 
		a(request, "apc", String.valueOf(AndroidUtils.getVersionCode(b_3))); 
		a(request, "oaid", b.a().a(b_3));
		// The ai field is left out entirely when appId is null or empty.
		if (!TextUtils.isEmpty(appId)) {
			a(request, "ai", appId);
		}

		// imd5 is always sent; a null hashed IMEI becomes an empty string.
		String imei = AndroidUtils.getHashedIMEI(b_3);
		if (imei != null) {
			a(request, "imd5", imei);
		} else {
			a(request, "imd5", "");
		}

		// comd5 carries the md5 of the config held now, or an empty string when none is loaded
		// yet.
		BlackListConfig localConfig = ConfigManager.getInstance().getConfig();
		if (localConfig != null) {
			request.b("comd5", localConfig.md5);
		} else {
			request.b("comd5", "");
		}
		return request;
	}

	@Override
	public BlackListConfig a(String data) {
		return BlackListConfig.parse(data);
	}

	public String c() {
		return "MediationConfigServer";
	}
}
