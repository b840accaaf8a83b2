// Stand-in for the VPN SDK's facade (outside code that can't be had here). It does the SDK's work
// over HTTP against the backend at ClientInfo's base URL: login with the device facts that the
// project's DeviceInfoTask collects, the country list, and credentials for a country, after which
// the stand-in tunnel (VPNService) is CONNECTED. Errors go through the project's ApiException
// factories; an unreachable backend is reported as b.g. Callbacks arrive on the main thread.
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.a.c_2;
import com.anchorfree.hydrasdk.a.f;
import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.ResultCallback;
import com.anchorfree.hydrasdk.api.a_2;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.device.DeviceInfo;
import com.anchorfree.hydrasdk.api.device.DeviceInfoProvider;
import com.anchorfree.hydrasdk.api.device.DeviceInfoTask;
import com.anchorfree.hydrasdk.api.response.BaseResponse;
import com.anchorfree.hydrasdk.b.g;
import com.anchorfree.hydrasdk.callbacks.ClientListener;
import com.anchorfree.hydrasdk.exception.ApiException;
import com.anchorfree.hydrasdk.logging.Logger;
import com.anchorfree.hydrasdk.vpnservice.VPNService;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class d_2 {
    private static final Gson gson = new Gson();
    private static final OkHttpClient http = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static ClientInfo clientInfo;
    private static VPNService vpnService;
    private static String accessToken;

    /** Turns on the SDK's debug logging. */
    public static void b() {
        Logger.setVerbose(true);
    }

    /** Starts the SDK for this app; a new start ends the earlier session. */
    public static void a(Context appContext, ClientInfo info, NotificationConfig notificationConfig, HydraSDKConfig config) {
        if (vpnService != null) vpnService.setState(VPNState.IDLE);
        context = appContext.getApplicationContext();
        clientInfo = info;
        vpnService = new VPNService();
        accessToken = null;
    }

    /** Whether the user is logged in. */
    public static boolean a() {
        return accessToken != null;
    }

    /** Whether the tunnel is connected. */
    public static boolean c() {
        return vpnService != null && vpnService.getState() == VPNState.CONNECTED;
    }

    public static void a(ClientListener listener) {
        vpnService.addListener(listener);
    }

    /** The stand-in tunnel carries no traffic, so there is no count to report to this listener. */
    public static void a(f trafficListener) {
    }

    public static void a(final com.anchorfree.hydrasdk.api.f authMethod, final a_2 callback) {
        new Thread(new DeviceInfoTask(new DeviceInfoProvider(context), new ResultCallback<DeviceInfo>() {
            @Override
            public void onResult(DeviceInfo device) {
                Map<String, Object> body = new HashMap<>();
                body.put("auth_method", authMethod.toString());
                body.put("device", device);
                call("user/login", body, "access_token", String.class, new a_2() {
                    @Override
                    public void a(ApiRequest request, Object token) {
                        accessToken = (String) token;
                        callback.a(request, token);
                    }

                    @Override
                    public void a(ApiException error) {
                        callback.a(error);
                    }
                });
            }

            @Override
            public void onError(ApiException error) {
                callback.a(error);
            }
        })).start();
    }

    /** Lists the countries, each with its number of servers. */
    public static void a(a_2 callback) {
        call("user/countries", new HashMap<>(), "countries", new TypeToken<List<Country>>() {}.getType(), callback);
    }

    /** Gets credentials for the country (null or empty: the backend's best) and connects. */
    public static void a(String country, final b_2 callback) {
        Map<String, Object> body = new HashMap<>();
        if (country != null && !country.isEmpty()) body.put("country", country);
        call("user/credentials", body, "credentials", ServerCredentials.class, new a_2() {
            @Override
            public void a(ApiRequest request, Object credentials) {
                vpnService.setState(VPNState.CONNECTED);
                callback.a(credentials);
            }

            @Override
            public void a(ApiException error) {
                callback.a(new com.anchorfree.hydrasdk.b.f(error));
            }
        });
    }

    /** Disconnects the tunnel. */
    public static void a(c_2 callback) {
        vpnService.setState(VPNState.IDLE);
        callback.a();
    }

    private static void call(String path, Map<String, Object> body, final String field, final Type type, final a_2 callback) {
        if (accessToken != null) body.put("access_token", accessToken);
        final ApiRequest request = new ApiRequest(path, body);
        Request httpRequest = new Request.Builder()
                .url(HttpUrl.get(clientInfo.getBaseUrl()).resolve(path))
                .post(RequestBody.create(MediaType.get("application/json"), gson.toJson(body)))
                .build();
        http.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, request, null, new g(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    deliver(callback, request, null, ApiException.fromHttpResponse(request, response));
                    return;
                }
                JsonObject json;
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    deliver(callback, request, null, ApiException.parseFailure(request, text));
                    return;
                }
                BaseResponse base = gson.fromJson(json, BaseResponse.class);
                if ("OK".equals(base.getResult())) {
                    deliver(callback, request, gson.fromJson(json.get(field), type), null);
                } else {
                    deliver(callback, request, null, ApiException.fromResponse(request, base));
                }
            }
        });
    }

    private static void deliver(final a_2 callback, final ApiRequest request, final Object result, final ApiException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.a(error);
                else callback.a(request, result);
            }
        });
    }
}
