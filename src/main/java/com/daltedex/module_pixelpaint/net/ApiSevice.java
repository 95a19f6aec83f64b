/*
 * Builds one Retrofit client lazily and exposes the benefit endpoints. An OkHttp interceptor
 * stamps every request with an X-User-Id header, creating and saving a random id the first time
 * one is needed. The three Observable endpoints share subscribe(), while postPrizeInfo uses a
 * plain Call and parses the body into a JSONObject itself.
 */
package com.daltedex.module_pixelpaint.net;

import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoombResult;
import com.daltedex.module_pixelpaint.benefit.model.SignResult;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The game server's API. Requests run on the io scheduler and answer on the main thread; each one
 * names the user by an id kept in the prefs.
 */
public class ApiSevice {
    /** The game server's address: this machine by default, the property "pixelpaint.server" overrides it. */
    public static final String BASE_URL = System.getProperty("pixelpaint.server", "http://127.0.0.1:18765/");
    /**
     * Pref key of the saved user id; an empty value means none has been made yet.
     */
    private static final String KEY_USER_ID = "pixelpaint_user_id";
    private static ApiSevice sInstance;
    private final Api mApi;

    /**
     * Paths are relative to BASE_URL; prize/info returns a raw body, and the others become
     * Observables through the Rx adapter, parsed by Gson.
     */
    interface Api {
        @POST("prize/info")
        Call<ResponseBody> postPrizeInfo(@Body RequestBody body);

        @POST("benefit/sign")
        Observable<BaseResponse<SignResult>> signIn();

        /**
         * Gson writes the map as a JSON object body.
         */
        @POST("benefit/lottery_reward")
        Observable<BaseResponse<BenefitLotteryResult>> getBenefitLotteryReward(@Body HashMap<String, Object> params);

        @GET("benefit/award_list")
        Observable<BaseResponse<BenefitNewBeeBoombResult>> availableAwardList(@Query("type") String type);
    }

    public interface ObserverCallBack<T> {
        void onNext(T t);

        void onError(Throwable e);
    }

    /**
     * Synchronized so concurrent first calls still build only one instance.
     */
    public static synchronized ApiSevice getInstance() {
        if (sInstance == null) {
            sInstance = new ApiSevice();
        }
        return sInstance;
    }

    private ApiSevice() {
        // The interceptor calls userId() on every request, on OkHttp's thread, so the pref is read
        // each time and the id is made on the first request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-User-Id", userId()).build()))
                .build();
        // Retrofit throws IllegalArgumentException unless the base url ends in "/", which an
        // overriding property must keep.
        mApi = new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(Api.class);
    }

    private static String userId() {
        String id = PrefUtil.getKeyString(KEY_USER_ID, "");
        // Once stored, the same id is returned on every later call, across restarts, while the
        // prefs last.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefUtil.setKey(KEY_USER_ID, id);
        }
        return id;
    }

    public void postPrizeInfo(String json, final SimpleCallBack<JSONObject> callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mApi.postPrizeInfo(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx answer is parsed too, so a JSON error body reaches onSuccess and the
                // callback must check its content.
                ResponseBody raw = response.isSuccessful() ? response.body() : response.errorBody();
                try {
                    // A null body throws here and invalid JSON throws JSONException; both go to
                    // onFailure.
                    JSONObject result = new JSONObject(raw.string());
                    UiThreadExecutor.execute(() -> callBack.onSuccess(result));
                } catch (Exception e) {
                    // Reusing onFailure gives parse errors the same wrapped CooHttpException path
                    // as network errors.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiThreadExecutor.execute(() -> callBack.onError(new CooHttpException(t)));
            }
        });
    }

    public Subscription signIn(ObserverCallBack<BaseResponse<SignResult>> callBack) {
        return subscribe(mApi.signIn(), callBack);
    }

    public Subscription getBenefitLotteryReward(HashMap<String, Object> params,
                                                ObserverCallBack<BaseResponse<BenefitLotteryResult>> callBack) {
        return subscribe(mApi.getBenefitLotteryReward(params), callBack);
    }

    public Subscription availableAwardList(String type, ObserverCallBack<BaseResponse<BenefitNewBeeBoombResult>> callBack) {
        return subscribe(mApi.availableAwardList(type), callBack);
    }

    private static <T> Subscription subscribe(Observable<T> observable, ObserverCallBack<T> callBack) {
        // Work is subscribed on the io scheduler and observed on the main thread; completion is
        // ignored, and after an unsubscribe neither callback runs.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onNext, callBack::onError);
    }
}
