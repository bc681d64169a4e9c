package wish;

import com.veldavan.face.config.VoiceConfig;
import com.veldavan.face.config.WishConfig;

/**
 * Wish 控制接口
 */
public interface WishControl {

    /**
     * 设置 Wish 的回调接口
     *
     * @param callback 回调接口
     */
    void setWishControlCallback(Callback callback);

    /**
     * Wish 的回调接口
     */
    interface Callback {
        /**
         * @return bizId
         */
        String getBizId();

        /**
         * @return WishConfig
         */
        WishConfig getWishConfig();

        /**
         * @return VoiceConfig
         */
        VoiceConfig getVoiceConfig();

        /**
         * Completion and enablement are reported through separate calls, and onWishEnabled carries
         * its own finish flag.
         */
        void onWishCompleted();

        void onWishEnabled(boolean isFinish);
    }
}
