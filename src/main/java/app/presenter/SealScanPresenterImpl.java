/*
 * Turns seal and signature photos into PNG files and exchanges the related data with the server
 * for a FilterConditionView. Two local pipelines run inside Observable.create on an io thread and
 * deliver a saved file path on the main thread. onUploadResult recolors a decoded image, making
 * near-white pixels transparent and painting the rest one color. showSignBitmap counts red and
 * blue pixels, binarizes with OpenCV adaptive thresholding or a between-class variance search, and
 * scales to a fixed size. The remaining methods upload an image, load filter conditions and store
 * sign image settings, each reporting through its own view callback.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.contract.cert.FilterConditionView;
import app.contract.cert.SignImageUploadView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import app.util.BitmapUtils;
import base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

public class SealScanPresenterImpl extends BasePresenter<FilterConditionView> implements SignImageUploadView {

    /**
     * Runs scanSealImage off the main thread and passes the saved PNG path to onFilterSelected;
     * any failure is shown as the same fixed scan-failure text rather than the underlying cause.
     */
    @Override
    public void onUploadResult(int color, String url) {
        addSubscription(Observable
                .<String>create(emitter -> scanSealImage(url, color, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError("印章扫描失败");
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                        view.onFilterSelected(s);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Sends the id, sign type and file part as a multipart upload; success is reported only
     * through onFilterEmpty.
     */
    @Override
    public void uploadSignImage(okhttp3.RequestBody id, okhttp3.RequestBody signType, okhttp3.MultipartBody.Part stream) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .uploadFileServlet(id,signType,stream)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<Optional>() {

                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.onFilterEmpty();
                    }
                }));
    }

    @Override
    public void getFilterConditionList() {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getFilterConditionList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<List<FilterConditionBean>>() {
                    @Override
                    public void onComplete() {
                    }

                    // A failed load hides the loading indicator and reports the error to the view.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(List<FilterConditionBean> filterConditionBeans) {
                        view.showFilterConditions(filterConditionBeans);
                    }
                }));
    }


    /**
     * Counts strongly saturated blue and red pixels to pick a type code for the thresholding step.
     * The image is then binarized adaptively when midGrey is true and with thresholdOtsu
     * otherwise.
     */
    public Bitmap prepareBitmap(Bitmap bitmap, boolean midGrey) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int ironCount = 0;
        int blueCount = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = bitmap.getPixel(j, i);
                float[] hsv = new float[3];
                Color.colorToHSV(grey, hsv);
                // Android's HSV gives hue in degrees and saturation and value from 0 to 1. These
                // lines rescale to hue 0 to 180 and saturation and value 0 to 255, so a hue of 220
                // degrees becomes 110.
                float h = hsv[0] / 2.0f;
                float s = hsv[1] * 255.0f;
                float v = hsv[2] * 255.0f;

                // All bounds are strict, so a fully saturated or fully bright pixel is never
                // counted. Pure red (255,0,0) gives h 0, s 255 and v 255, which fails both the hue
                // test and s < 255.
                if (h > 100 && h < 124 && s > 43 && s < 255 && v > 46 && v < 255) {
                    blueCount++;
                } else if (((h > 0 && h < 10) || (h > 156 && h < 180)) && s > 43 && s < 255 && v > 46 && v < 255) {
                    ironCount++;
                }
            }
        }
        // Type 3 is kept unless one colour reaches 5000 pixels. Blue then wins only with a
        // strictly larger count: 6000 blue and 2000 red give 2, 5000 of each give 1, and 3000 blue
        // with 4000 red stay 3.
        int type = 3;
        if (ironCount >= 5000 || blueCount >= 5000) {
            type = blueCount > ironCount ? 2 : 1;
        }
        return midGrey ? adaptiveThresholdBitmap(bitmap, type) : thresholdOtsu(bitmap, type);
    }

    /**
     * Scales to exactly width by height without keeping the aspect ratio, with an intermediate
     * step when the source is at least twice as wide. The width test uses integer division, so 599
     * over 300 gives 1 and skips that step.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth / width >= 2) {
            // The intermediate width lies halfway between target and source, and its height keeps
            // the source ratio. A 1000 by 500 source aimed at 300 by 120 is first scaled to 650 by
            // 325, then to 300 by 120.
            float tempWidth = width + (bitmapWidth - width) / 2.0f;
            int tempHeight = (int) (bitmapHeight / (float) bitmapWidth * tempWidth);
            Bitmap temp = Bitmap.createScaledBitmap(bitmap, (int) tempWidth, tempHeight, true);
            bitmap = temp;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Runs processSealImage off the main thread and sends the resulting PNG path to onFilterError;
     * a failure shows the fixed scan-failure text.
     */
    @Override
    public void showSignBitmap(Bitmap bitmap, boolean midGrey, String certLength) {
        addSubscription(Observable
                .<String>create(emitter -> processSealImage(bitmap, midGrey, certLength, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError("印章扫描失败");
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                        view.onFilterError(s);

                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Stores the type and isLegalPers values for the sign image with this id; success is reported
     * through onFilterReset.
     */
    @Override
    public void setSignImageInfo(String id, String type, String isLegalPers) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .setSignImageInfo(id,type,isLegalPers)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<Optional>() {

                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.onFilterReset();
                    }
                }));
    }



    public SealScanPresenterImpl(Activity context, FilterConditionView view) {
        super(context, view);
    }
    /**
     * 扫描印章
     */
    private void scanSealImage(String imageUrl, int color, ObservableEmitter<String> emitter) throws Exception {
        // decodeFile returns null for a missing or unreadable file, so the next line throws and
        // the catch reports a scan failure. The onComplete in finally has no effect after onError
        // because the emitter has already terminated.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
            Bitmap colorBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            //近白色即非印章位置变成透明色， 其余替换为指定颜色
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = bitmap.getPixel(x, y);
                    int g = Color.green(pixel);
                    int r = Color.red(pixel);
                    int b = Color.blue(pixel);
                    int a = Color.alpha(pixel);
                    // A pixel counts as background only when all three channels are at least 250.
                    // For example, (252, 251, 255) becomes fully transparent, while (249, 255,
                    // 255) is painted with the given color.
                    if (g >= 250 && r >= 250 && b >= 250) {
                        colorBitmap.setPixel(x, y, Color.argb(0,r, g, b));
                    } else {
                        colorBitmap.setPixel(x, y, color);
                    }
                }
            }
            String path = BitmapUtils.savePngBytes(context, colorBitmap);
            emitter.onNext(path);
        } catch (Exception e) {
            emitter.onError(new Throwable("印章扫描失败"));
        }finally {
            emitter.onComplete();
        }
    }
    private void processSealImage(Bitmap bitmap, boolean midGrey, String certLength, ObservableEmitter<String> emitter) throws Exception {
        try {

            Bitmap preparedBitmap = prepareBitmap(bitmap, midGrey);

            // Certificate length "00" selects a 300 by 120 output; any other value, null included,
            // gives 180 by 180.
            boolean isShortCert = "00".equals(certLength);
            int width = isShortCert ? 300 : 180;
            int height = isShortCert ? 120 : 180;
            Bitmap scaledBitmap = scaleBitmap(preparedBitmap, width, height);
            String path = BitmapUtils.savePngBytes(context, scaledBitmap);
            // Both the caller's bitmap and the binarized one are recycled here, so the caller must
            // not draw the bitmap it passed to showSignBitmap once this has run.
            bitmap.recycle();
            preparedBitmap.recycle();
            emitter.onNext(path);
        } catch (Exception e) {
            emitter.onError(new Throwable("印章扫描失败"));
        }finally {
            emitter.onComplete();
        }
    }

    /**
     * Converts the bitmap to an RGBA Mat, then to grayscale, and blurs it with a 5 by 5 Gaussian
     * kernel whose sigma OpenCV derives from the kernel size. A pixel then becomes 255 when it
     * exceeds the Gaussian-weighted mean of its 171 by 171 neighborhood minus 7, and 0 otherwise.
     */
    private Bitmap adaptiveThresholdBitmap(Bitmap bitmap, int type) {
        Mat src = new Mat();
        Utils.bitmapToMat(bitmap, src);

        Mat grayMat = new Mat();
        Imgproc.cvtColor(src, grayMat, Imgproc.COLOR_RGBA2GRAY);
        Mat dstMat = new Mat();
        //高斯滤波
        Imgproc.GaussianBlur(grayMat, grayMat, new org.opencv.core.Size(5, 5), 0);
        //自适应阈值二值化，阈值取相邻区域的高斯加权和减去常数
        Imgproc.adaptiveThreshold(grayMat, dstMat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 171, 7.0);
        Bitmap resultBitMap = Bitmap.createBitmap(dstMat.width(), dstMat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dstMat, resultBitMap);
        // Mats hold native memory outside the Java heap, so each is released once the result
        // bitmap is filled.
        src.release();
        grayMat.release();
        dstMat.release();
        return resultBitMap;
    }

    /**
     * Converts to gray with weights 0.3, 0.59 and 0.11 and splits pixels at the mean gray into
     * background and target groups. Every threshold from the background mean to the target mean is
     * tried, and the one with the largest between-class variance is kept.
     */
    private Bitmap thresholdOtsu(Bitmap bitmap, int type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[][] topPixels = new int[width][height];
        // 灰度化
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int gray = 0;
        int total = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 获得像素的颜色
                int red = ((pixels[j * width + i] >> 16) & 0xff);
                int green = ((pixels[j * width + i] >> 8) & 0xff);
                int blue = (pixels[j * width + i] & 0xff);
                gray = (int) ((double) red * 0.3 + (double) green * 0.59 + (double) blue * 0.11);
                // The gray value is packed into all three color bytes; later reads take only the
                // lowest byte with & 0xff.
                topPixels[i][j] = (gray << 16) + (gray << 8) + gray;
                total += gray;
            }
        }
        // 求出图像的平均灰度
        int  paverage = total / (width * height);
        // 背景总数
        int backgroundCount = 0;
        // 背景灰度总数
        int backgroundAll = 0;
        // 前景总数
        int targetCount = 0;
        // 前景灰度总数
        int targetAll = 0;
        // A uniform image puts every pixel in the target group, since no gray is below the mean.
        // backgroundCount then stays zero, the background average below throws
        // ArithmeticException, and processSealImage reports a scan failure.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if ((topPixels[i][j] & 0xff) < paverage) {
                    backgroundAll += (topPixels[i][j] & 0xff);
                    backgroundCount++;
                } else {
                    targetAll += (topPixels[i][j] & 0xff);
                    targetCount++;
                }
            }
        }
        // 前景平均灰度
        int targetAverage = targetAll / targetCount;
        // 背景平均灰度
        int backgroundAverage = backgroundAll / backgroundCount;
        // 差值
        int differenceValue = targetAverage - backgroundAverage;
        // 各候选阈值对应的类间方差
        float[] variances = new float[differenceValue + 1];
        // 最佳阈值相对背景平均灰度的偏移
        int threshold = 0;
        // Candidate i treats gray values up to and including i as background, so the search covers
        // differenceValue + 1 thresholds and stores each variance at offset i - backgroundAverage.
        for (int i = backgroundAverage; i < targetAverage + 1; i++) {
            // 前景灰度
            int targetAll1 = 0;
            // 背景灰度
            int backgroundAll1 = 0;
            // 前景像素个数
            int targetCount1 = 0;
            // 背景像素个数
            int backgroundCount1 = 0;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if ((topPixels[x][y] & 0xff) < (i + 1)) {
                        backgroundCount1++;
                        backgroundAll1 += (topPixels[x][y] & 0xff);
                    } else {
                        targetCount1++;
                        targetAll1 += (topPixels[x][y] & 0xff);
                    }
                }
            }
            // 前景平均灰度
            int targetAverage1 = targetCount1 == 0 ? 0 : targetAll1 / targetCount1;
            // 背景平均灰度
            int backgroundAverage1 = backgroundAll1 / backgroundCount1;
            int bb = targetAverage1 - paverage;
            int cc = backgroundAverage1 - paverage;
            // Each group's share of the pixels times the squared distance of its mean from the
            // overall mean, summed; a larger value means the two groups lie farther apart.
            variances[i - backgroundAverage] = (backgroundCount1 / (float) (width * height )) * (cc) * (cc) + (targetCount1 / (float) (width *  height)) * (bb) * (bb);
        }
        // The strict comparison keeps the first of equal maxima, so ties go to the lowest
        // candidate.
        float max = variances[0];
        for (int i = 0; i < differenceValue + 1; i++) {
            if (max < variances[i]) {
                max = variances[i];
                threshold = i;
            }
        }
        //拿到二值分割的阀值，进行处理
        threshold += backgroundAverage;
        // 遍历所有像素，将亮像素置为白色
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // 获得当前的像素位置
                int offset = y * width + x;
                //如果灰度不小于阀值
                if ((topPixels[x][y] & 0xff) >= (threshold)) {
                    // Pixels below the threshold keep the color and alpha read from the bitmap, so
                    // the result is not pure black and white. With background mean 40 and best
                    // offset 25, every pixel of gray 65 or more turns opaque white.
                    pixels[offset] = 0xffffffff;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

}
