/*
 * Part of the backend stand-in (see Backend): sign-in and the account. The slider captcha, SMS
 * codes (the SMS gateway is the server's log, Backend.smsLog), phone registration / login with a
 * token, logout, the profile, and the region list.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountApi {
    static final int CAPTCHA_WIDTH = 300, CAPTCHA_HEIGHT = 150, PIECE = 50;
    /** How far (as a fraction of the image width) a slid piece may miss its hole. */
    static final float CAPTCHA_TOLERANCE = 0.04f;
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    /** codeId -> the piece's x as a fraction of the width; captchaSuccessIds not yet used. */
    private final Map<String, Float> puzzles = new HashMap<>();
    private final List<String> passedCaptchas = new ArrayList<>();
    /** Where the last puzzle's piece belongs (what the user sees in the picture). */
    public volatile float lastPuzzleX;
    /** area+phone -> {code, time sent}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** mobileVerifyId -> the user whose number it verified (mobileVerification), until used. */
    private final Map<String, User> mobileVerifyIds = new HashMap<>();
    private final Backend backend;

    private AccountApi(Backend backend) {
        this.backend = backend;
    }

    static AccountApi register(Backend b) {
        AccountApi api = new AccountApi(b);
        b.route("common/getVerificationCode", c -> api.newPuzzle());
        b.route("common/checkVerificationCode", api::checkPuzzle);
        b.route("common/sendPhoneCheckCode", api::sendSms);
        b.route("user/personalRegister", api::register);
        b.route("user/logout", c -> {
            c.user();
            b.sessions.remove(c.token());
            return null;
        });
        b.route("user/getPersonalInfo", c -> {
            User u = c.user();
            u.accessToken = c.token();
            return u;
        });
        b.route("user/getUserCertification", c -> {
            User u = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.userId);
            m.put("certificationPerfection", !u.realName.isEmpty() && !u.idNumber.isEmpty() && "01".equals(u.uploadIdCard) ? "01" : "00");
            return m;
        });
        b.route("common/listRegionConfig", c -> regions());
        b.route("common/sendPhoneCheckCodeByToken", c -> {
            c.user();
            api.sendCode(area(c), api.checkPhone(c.required("telephoneNum", "请输入手机号"), area(c)));
            return null;
        });
        b.route("common/mobileVerification", api::verifyMobile);
        b.route("user/modifyPhone", api::modifyPhone);
        b.route("user/cancelUser", c -> {
            User u = c.user();
            if (!api.useCode(u.areaCode, u.telephoneNum, c.required("checkCode", "请输入验证码"))) {
                throw new Backend.Fail("1", "验证码错误或已过期");
            }
            u.cancelled = true;
            b.sessions.values().removeIf(s -> s == u);
            Backend.log("cancelled user " + u.userId);
            return null;
        });
        return api;
    }

    /** The captcha is on unless the setting backend.captcha is "off". */
    static boolean captchaOn() {
        return !"off".equals(System.getProperty("backend.captcha"));
    }

    private Object newPuzzle() throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        String codeId = UUID.randomUUID().toString();
        m.put("codeId", codeId);
        m.put("captchaOnOff", captchaOn() ? "01" : "00");
        int x = PIECE + backend.random.nextInt(CAPTCHA_WIDTH - 2 * PIECE);
        int y = backend.random.nextInt(CAPTCHA_HEIGHT - PIECE);
        BufferedImage cover = new BufferedImage(CAPTCHA_WIDTH, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = cover.createGraphics();
        g.setColor(new Color(0xeeeeee));
        g.fillRect(0, 0, CAPTCHA_WIDTH, CAPTCHA_HEIGHT);
        for (int i = 0; i < 30; i++) {
            g.setColor(new Color(0x808080 | backend.random.nextInt(0xffffff)));
            g.fillRect(backend.random.nextInt(CAPTCHA_WIDTH), backend.random.nextInt(CAPTCHA_HEIGHT), 20 + backend.random.nextInt(80), 20 + backend.random.nextInt(60));
        }
        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_RGB);
        piece.createGraphics().drawImage(cover.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
        g.setColor(new Color(0, 0, 0, 160));
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        m.put("originalImage", png(cover));
        m.put("slidingImage", png(piece));
        m.put("xwidth", CAPTCHA_WIDTH);
        m.put("yheight", (float) y / CAPTCHA_HEIGHT);
        puzzles.put(codeId, (float) x / CAPTCHA_WIDTH);
        lastPuzzleX = (float) x / CAPTCHA_WIDTH;
        return m;
    }

    private static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Where the slider goes to put the last puzzle's piece in its hole (the piece travels the width less its own). */
    public float sliderPosition() {
        return lastPuzzleX / (1f - (float) PIECE / CAPTCHA_WIDTH);
    }

    /** One try a puzzle: a miss asks for a fresh one. */
    private Object checkPuzzle(Backend.Call c) throws Backend.Fail {
        Float x = puzzles.remove(c.required("codeId", "验证码已失效"));
        if (x == null) throw new Backend.Fail("1", "验证码已失效");
        float pos;
        try {
            pos = Float.parseFloat(c.required("xpos", "请拖动滑块"));
        } catch (NumberFormatException e) {
            throw new Backend.Fail("1", "请拖动滑块");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        boolean ok = Math.abs(pos - x) <= CAPTCHA_TOLERANCE;
        m.put("checkStatus", ok ? "01" : "00");
        m.put("freshCode", ok ? "00" : "01");
        String id = ok ? UUID.randomUUID().toString() : "";
        if (ok) passedCaptchas.add(id);
        m.put("captchaSuccessId", id);
        return m;
    }

    /** The request's area code, "86" when left out. */
    static String area(Backend.Call c) {
        return c.field("areaCode") == null || c.field("areaCode").isEmpty() ? "86" : c.field("areaCode");
    }

    private String checkPhone(String phone, String area) throws Backend.Fail {
        if (!phone.matches("\\d{5,15}") || "86".equals(area) && !phone.matches("1\\d{10}")) {
            throw new Backend.Fail("1", "手机号格式不正确");
        }
        return phone;
    }

    private Object sendSms(Backend.Call c) throws Backend.Fail {
        String area = area(c);
        String phone = checkPhone(c.required("telephoneNum", "请输入手机号"), area);
        if (captchaOn() && !passedCaptchas.remove(c.field("captchaSuccessId"))) {
            throw new Backend.Fail("1", "请先完成滑块验证");
        }
        sendCode(area, phone);
        return null;
    }

    /** Makes a code for the phone and "sends" it: the server's log is the SMS gateway. */
    void sendCode(String area, String phone) {
        String code = backend.digits(6);
        smsCodes.put(area + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        backend.smsLog.add(new String[]{"+" + area + " " + phone, code});
        Backend.log("SMS to +" + area + " " + phone + ": your code is " + code);
    }

    /** True once for the last code sent to the phone, within its lifetime. */
    boolean useCode(String area, String phone, String code) {
        String[] sent = smsCodes.get(area + phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            return false;
        }
        smsCodes.remove(area + phone);
        return true;
    }

    /** Registers a new phone or logs an existing one in; either way a new token. */
    private Object register(Backend.Call c) throws Backend.Fail {
        String phone = c.required("telephoneNum", "请输入手机号");
        String area = area(c);
        if (!useCode(area, phone, c.required("checkCode", "请输入验证码"))) {
            throw new Backend.Fail("1", "验证码错误或已过期");
        }
        User user = user(area, phone);
        if (user.cancelled) throw new Backend.Fail("1", "该账号已注销");
        user.deviceName = c.field("deviceName");
        user.accessToken = UUID.randomUUID().toString().replace("-", "");
        backend.sessions.put(user.accessToken, user);
        return user;
    }

    /** The account of a phone, registered on first use. */
    public User user(String area, String phone) {
        User user = backend.users.get(area + phone);
        if (user == null) {
            user = new User(backend.newId(), area, phone);
            backend.users.put(area + phone, user);
            Backend.log("registered user " + user.userId + " for +" + area + " " + phone);
            backend.notices.addMessage(user.userId, "01", "实名认证提醒", "请完成个人实名认证，认证后可申请证书和签署文件。", "07");
        }
        return user;
    }

    /** The signed-in user's own number, confirmed by its SMS code: a one-time mobileVerifyId. */
    private Object verifyMobile(Backend.Call c) throws Backend.Fail {
        User u = c.user();
        if (!u.telephoneNum.equals(c.required("telephoneNum", "请输入手机号")) || !u.areaCode.equals(area(c))) {
            throw new Backend.Fail("1", "手机号与账号不符");
        }
        if (!useCode(u.areaCode, u.telephoneNum, c.required("checkCode", "请输入验证码"))) {
            throw new Backend.Fail("1", "验证码错误或已过期");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        mobileVerifyIds.put(id, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobileVerifyId", id);
        return m;
    }

    /** True once for a mobileVerifyId that mobileVerification gave this user. */
    public boolean useMobileVerifyId(String id, User u) {
        return id != null && mobileVerifyIds.get(id) == u && mobileVerifyIds.remove(id) != null;
    }

    /** Moves the account to a new number: the old one verified (mobileVerifyId), the new one by its own code. */
    private Object modifyPhone(Backend.Call c) throws Backend.Fail {
        User u = c.user();
        String area = area(c);
        String newPhone = checkPhone(c.required("newPhone", "请输入新手机号"), area);
        if (!u.telephoneNum.equals(c.field("phone"))) throw new Backend.Fail("1", "原手机号与账号不符");
        if (backend.users.containsKey(area + newPhone)) throw new Backend.Fail("1", "该手机号已注册");
        String verifyId = c.field("mobileVerifyId");
        if (verifyId == null || mobileVerifyIds.get(verifyId) != u) throw new Backend.Fail("1", "请先验证原手机号");
        if (!useCode(area, newPhone, c.required("checkCode", "请输入验证码"))) {
            throw new Backend.Fail("1", "验证码错误或已过期");
        }
        mobileVerifyIds.remove(verifyId);
        backend.users.remove(u.areaCode + u.telephoneNum);
        u.areaCode = area;
        u.telephoneNum = newPhone;
        backend.users.put(area + newPhone, u);
        Backend.log("user " + u.userId + " moved to +" + area + " " + newPhone);
        return null;
    }

    private static List<Map<String, Object>> regions() {
        String[][] rows = {
                {"86", "000214", "中国大陆", "Chinese Mainland", "A"},
                {"852", "000215", "中国香港", "Hong Kong, China", "A"},
                {"853", "000216", "中国澳门", "Macao, China", "A"},
                {"886", "000217", "中国台湾", "Taiwan, China", "A"},
                {"1", "000001", "美国", "United States", "M"},
                {"44", "000002", "英国", "United Kingdom", "Y"},
                {"81", "000003", "日本", "Japan", "R"},
                {"65", "000004", "新加坡", "Singapore", "X"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] r : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("areaCode", r[0]);
            m.put("regionCode", r[1]);
            m.put("regionName", r[2]);
            m.put("regionNameEn", r[3]);
            m.put("category", r[4]);
            list.add(m);
        }
        return list;
    }
}
