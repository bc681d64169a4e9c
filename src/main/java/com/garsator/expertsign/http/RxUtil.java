/*
 * Supplies RxJava2 transformers applied with compose() to Flowables of HttpResult.
 * rxSchedulerHelper runs the request on the io scheduler and delivers results on the main thread.
 * Each handle transformer checks a result in the same order: null result, null header, expired
 * token, required update, failure code, missing data. Any failure becomes an ApiException error;
 * otherwise it emits the data, the whole HttpResult or an Optional. The token branch shows a login
 * dialog and the update branch starts an UpdateChecker, so these transformers have UI side
 * effects.
 */
package com.garsator.expertsign.http;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.view.activity.LoginActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.util.UpdateChecker;

public class RxUtil {

    /**
     * 统一线程处理
     *
     * @param <T> 指定的泛型类型
     * @return FlowableTransformer
     */

    public static <T> FlowableTransformer<HttpResult<T>, HttpResult<T>> rxSchedulerHelper() {    //compose简化线程
        // The handle transformers build a dialog inside flatMap, so composing this one first makes
        // those checks run on the main thread. handleResult needs it first anyway, since it no
        // longer outputs HttpResult.
        return new FlowableTransformer<HttpResult<T>, HttpResult<T>>() {
            @Override
            public Flowable<HttpResult<T>> apply(Flowable<HttpResult<T>> upstream) {
                // Used through compose() so every request gets the same io and main-thread schedulers.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 解析HttpResult并返回其中的数据
     *
     * @param <T> 泛型
     * @return T
     */
    public static <T> FlowableTransformer<HttpResult<T>, T> handleResult() {   //compose判断结果
        return new FlowableTransformer<HttpResult<T>, T>() {
            @Override
            public Flowable<T> apply(Flowable<HttpResult<T>> upstream) {
                // flatMap lets each check return either an error Flowable or a one-item Flowable,
                // so a failing response ends the stream with onError instead of emitting.
                return upstream.flatMap(new Function<HttpResult<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(final HttpResult<T> tHttpResult) throws Exception {
                        // A null result and a null header both become code "-1" errors. The header
                        // check must come before the is-methods, which dereference header.
                        if (tHttpResult == null) {
                            return Flowable.error(new ApiException("-1", "无数据"));
                        }
                        if (tHttpResult.getHeader() == null) {
                            return Flowable.error(new ApiException("-1", "返回头消息为空"));
                        }
                        // Token and update codes are tested before isSuccess so that each gets its
                        // own handling; both end with an ApiException that carries the return code
                        // and an empty message. Example: returnCode "5000" with msg "X" shows the
                        // dialog titled X and errors with ("5000", "").
                        if (tHttpResult.isTokenInvalid()) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(App.getContext());
                            // Both the back key and outside touches are disabled, so the
                            // actionSure button is the only way out of the dialog.
                            builder.setAnimStyle(R.style.cus_dialog_style)
                                    .setLayoutId(R.layout.login_dialog_layout)
                                    .setCancelable(false)
                                    .setChildViewListener((dialog, view, position) -> {
                                        TextView title = view.findViewById(R.id.title);
                                        // The title shows the server's msg for the expired
                                        // session.
                                        title.setText(tHttpResult.getHeader().msg);
                                        view.findViewById(R.id.actionSure).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Logs out first, then starts LoginActivity.
                                                // NEW_TASK is required when starting an activity
                                                // from a non-Activity context such as
                                                // App.getContext(), and CLEAR_TASK removes the
                                                // screens that were open.
                                                App.getInstance().logout();
                                                App.getContext().startActivity(new Intent(App.getContext(), LoginActivity.class)
                                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                Intent.FLAG_ACTIVITY_NEW_TASK));
                                            }
                                        });
                                    })
                                    .setGravity(Gravity.CENTER)
                                    .setCancelableOutside(false)
                                    .setCancelable(false)
                                    .setWidthRatio(Float.parseFloat(App.getContext().getResources().getString(R.string.flo_height_width_015)))
                                    .showOnlyOne();

                            // The dialog is only shown; the stream fails at once without waiting
                            // for the user.
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, ""));
                        }
                        if (tHttpResult.isNeedUpdate()) {
                            // The update check runs only when an application context exists, but
                            // the error is returned either way, so the original request fails on
                            // code "2000".
                            if (App.getContext() != null) {
                                UpdateChecker updateChecker = new UpdateChecker(App.getContext(), true, true);
                                updateChecker.checkUpdate();
                            }
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, ""));
                        }
                        // Any other non-"0" code, including a null returnCode, fails with the
                        // header's code and message; example: returnCode "3" with msg "bad"
                        // becomes ApiException("3", "bad").
                        if (!tHttpResult.isSuccess()) {
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, tHttpResult.getHeader().msg));
                        }
                        // A success with null data still fails here with code "-1"; handle_Result
                        // is the variant that lets it through.
                        if (tHttpResult.getData() == null) {
                            return Flowable.error(new ApiException("-1", "无数据"));
                        }
                        // Emits only the unwrapped data, so the header's msg is not available
                        // downstream.
                        return createData(tHttpResult.getData());
                    }
                });
            }
        };
    }

    /**
     * Runs the same checks as handleResult, but a failure's ApiException also carries the response
     * data, and a success emits the whole HttpResult so callers can read header.msg alongside the
     * data.
     */
    public static <T> FlowableTransformer<HttpResult<T>, HttpResult<T>> handleDataAndMessageResult() {   //compose判断结果
        return new FlowableTransformer<HttpResult<T>, HttpResult<T>>() {
            @Override
            public Flowable<HttpResult<T>> apply(Flowable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, Flowable<HttpResult<T>>>() {
                    @Override
                    public Flowable<HttpResult<T>> apply(final HttpResult<T> tHttpResult) throws Exception {
                        if (tHttpResult == null) {
                            return Flowable.error(new ApiException("-1", "无数据"));
                        }
                        if (tHttpResult.getHeader() == null) {
                            return Flowable.error(new ApiException("-1", "返回头消息为空"));
                        }
                        // The token and update branches here and in handle_Result match
                        // handleResult's and behave identically.
                        if (tHttpResult.isTokenInvalid()) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(App.getContext());
                            builder.setAnimStyle(R.style.cus_dialog_style)
                                    .setLayoutId(R.layout.login_dialog_layout)
                                    .setCancelable(false)
                                    .setChildViewListener((dialog, view, position) -> {
                                        TextView title = view.findViewById(R.id.title);
                                        title.setText(tHttpResult.getHeader().msg);
                                        view.findViewById(R.id.actionSure).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                App.getInstance().logout();
                                                App.getContext().startActivity(new Intent(App.getContext(), LoginActivity.class)
                                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                Intent.FLAG_ACTIVITY_NEW_TASK));
                                            }
                                        });
                                    })
                                    .setGravity(Gravity.CENTER)
                                    .setCancelableOutside(false)
                                    .setCancelable(false)
                                    .setWidthRatio(Float.parseFloat(App.getContext().getResources().getString(R.string.flo_height_width_015)))
                                    .showOnlyOne();

                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, ""));
                        }
                        if (tHttpResult.isNeedUpdate()) {
                            if (App.getContext() != null) {
                                UpdateChecker updateChecker = new UpdateChecker(App.getContext(), true, true);
                                updateChecker.checkUpdate();
                            }
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, ""));
                        }
                        if (!tHttpResult.isSuccess()) {
                            // Passing getData() lets an error handler use a payload the server
                            // sent along with a failure code; it may be null.
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, tHttpResult.getHeader().msg, tHttpResult.getData()));
                        }
                        if (tHttpResult.getData() == null) {
                            return Flowable.error(new ApiException("-1", "无数据"));
                        }
                        // createData wraps the full HttpResult here, not just the payload.
                        return createData(tHttpResult);
                    }
                });
            }
        };
    }

    /**
     * 不检查是不是null
     *
     * @param <T> 泛型
     * @return T
     */
    public static <T> FlowableTransformer<HttpResult<T>, Optional<T>> handle_Result() {
        // Runs the same checks as handleResult except the null-data test, so a successful response
        // with no data emits an empty Optional instead of failing.
        return new FlowableTransformer<HttpResult<T>, Optional<T>>() {
            @Override
            public Flowable<Optional<T>> apply(Flowable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, Flowable<Optional<T>>>() {
                    @Override
                    public Flowable<Optional<T>> apply(final HttpResult<T> tHttpResult) throws Exception {
                        if (tHttpResult == null) {
                            return Flowable.error(new ApiException("-1", "无数据"));
                        }
                        if (tHttpResult.getHeader() == null) {
                            return Flowable.error(new ApiException("-1", "返回头消息为空"));
                        }
                        if (tHttpResult.isTokenInvalid()) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(App.getContext());
                            builder.setAnimStyle(R.style.cus_dialog_style)
                                    .setLayoutId(R.layout.login_dialog_layout)
                                    .setCancelable(false)
                                    .setChildViewListener((dialog, view, position) -> {
                                        TextView title = view.findViewById(R.id.title);
                                        title.setText(tHttpResult.getHeader().msg);
                                        view.findViewById(R.id.actionSure).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                App.getInstance().logout();
                                                App.getContext().startActivity(new Intent(App.getContext(), LoginActivity.class)
                                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                Intent.FLAG_ACTIVITY_NEW_TASK));
                                            }
                                        });
                                    })
                                    .setGravity(Gravity.CENTER)
                                    .setCancelableOutside(false)
                                    .setCancelable(false)
                                    .setWidthRatio(Float.parseFloat(App.getContext().getResources().getString(R.string.flo_height_width_015)))
                                    .showOnlyOne();

                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, ""));
                        }
                        if (tHttpResult.isNeedUpdate()) {
                            if (App.getContext() != null) {
                                UpdateChecker updateChecker = new UpdateChecker(App.getContext(), true, true);
                                updateChecker.checkUpdate();
                            }
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, ""));
                        }
                        if (!tHttpResult.isSuccess()) {
                            return Flowable.error(new ApiException(tHttpResult.getHeader().returnCode, tHttpResult.getHeader().msg));
                        }
                        // transform() pairs the data with the header; downstream code should test
                        // isEmpty() or use getIncludeNull(), since get() throws on an empty
                        // success.
                        return createHttpData(tHttpResult.transform());
                    }
                });
            }
        };
    }

    /**
     * 生成Flowable
     *
     * @param <T> 泛型
     * @return Flowable<T>
     */
    private static <T> Flowable<T> createData(final T t) {
        // Emits t exactly once and completes. An exception thrown while delivering it is caught
        // and routed to onError. With a single item, the BUFFER strategy never holds more than
        // that one value.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Works like createData but for Optional values; the Optional itself is emitted even when it
     * holds null.
     */
    private static <T> Flowable<Optional<T>> createHttpData(final Optional<T> t) {
        return Flowable.create(new FlowableOnSubscribe<Optional<T>>() {
            @Override
            public void subscribe(FlowableEmitter<Optional<T>> emitter) throws Exception {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
