/*
 * Part of the backend stand-in (see Backend): the user's identity. Real name and ID number (a
 * mainland number must carry its check digit), the profile, the ID-card and face pictures (kept
 * by CommonApi's uploads under the user's id), face checks against the stored face, the face
 * checks of scan tasks, and recovering an account whose phone is lost: a face check for the name
 * and ID number (the face SDK's ZIMFacade posts to face/zimVerify), then the move to a new phone.
 */
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import config.AppConfig;

public class IdentityApi {
    /** A face passes a comparison scoring above this (0 to 100). */
    public static final double FACE_THRESHOLD = 50;

    /** The face checks of scan tasks: tId -> {userId, authImageType, needFaceAuth, files}. */
    public final Map<String, Map<String, Object>> signAuthentications = new HashMap<>();
    /** Account recoveries begun: certifyId -> the account, and whether its face check passed. */
    private final Map<String, Object[]> recoveries = new HashMap<>();
    private final Backend backend;

    private IdentityApi(Backend backend) {
        this.backend = backend;
    }

    static IdentityApi register(Backend b) {
        IdentityApi api = new IdentityApi(b);
        VisionApi.register(b);
        b.route("user/identityInfoCheck", c -> {
            User u = c.user();
            String name = or(c.field("realName"), u.realName).trim();
            String id = or(c.field("idNumber"), u.idNumber).trim().toUpperCase();
            String type = "01".equals(or(c.field("identityType"), u.identityType)) ? "01" : "00";
            if (name.isEmpty()) throw new Backend.Fail("1", "请输入真实姓名");
            if (id.isEmpty()) throw new Backend.Fail("1", "请输入证件号码");
            if (type.equals("00") && !mainlandId(id)) throw new Backend.Fail("1", "身份证号码不正确");
            u.realName = name;
            u.idNumber = id;
            u.identityType = type;
            u.regionCode = or(c.field("regionCode"), u.regionCode);
            u.regionName = or(c.field("regionName"), u.regionName);
            return null;
        });
        b.route("user/perfectingPersonalInfo", c -> {
            User u = c.user();
            if (!or(c.field("idNumber"), u.idNumber).equalsIgnoreCase(u.idNumber)) {
                throw new Backend.Fail("1", "证件号码与实名信息不一致");
            }
            String email = c.field("email");
            if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.Fail("1", "邮箱格式不正确");
            }
            u.email = or(email, u.email);
            u.academicDegree = or(c.field("academicDegree"), u.academicDegree);
            u.education = or(c.field("education"), u.education);
            u.termOfValidity = or(c.field("termOfValidity"), u.termOfValidity);
            return null;
        });
        b.route("user/getPersonalComplete", c -> {
            User u = c.user();
            @SuppressWarnings("unchecked")
            Map<String, Object> m = b.gson.fromJson(b.gson.toJson(u), Map.class);
            boolean intact = true;
            for (String s : new String[]{u.realName, u.idNumber, u.telephoneNum, u.email, u.termOfValidity, u.education, u.academicDegree}) {
                intact &= s != null && !s.isEmpty();
            }
            m.put("userInfoIntact", intact ? "01" : "00");
            m.put("accessToken", c.token());
            return m;
        });
        b.route("user/getUserIdCardImage", c -> api.images(c.user()));
        b.route("user/getFaceContrastImg", c -> api.images(c.user()));
        b.route("user/setFaceIdentification", c -> {
            User u = c.user();
            boolean on = "01".equals(c.required("faceIdentification", "人脸认证状态为空"));
            if (on && b.common.file("faceContrast", u.userId) == null) throw new Backend.Fail("1", "请先上传人脸照片");
            u.faceIdentification = on ? "01" : "00";
            return null;
        });
        b.route("user/faceVerify", c -> {
            User u = c.user();
            List<Backend.Upload> face = c.files("imgFile");
            if (face.isEmpty() || api.faceScore(u, face.get(0).bytes) <= FACE_THRESHOLD) {
                throw new Backend.Fail("2", "人脸比对未通过");
            }
            // the passed face check stands for the SMS check of the user's number (AccountApi's ids)
            String id = UUID.randomUUID().toString();
            b.account.mobileVerifyIds.put(id, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobileVerifyId", id);
            return m;
        });
        b.route("scanning/expertSignAuthentication", c -> {
            User u = c.user();
            String tId = c.required("tId", "任务编号为空");
            String type = c.required("authImageType", "认证类型为空");
            List<Backend.Upload> files = c.files("file");
            if (files.isEmpty()) throw new Backend.Fail("1", "请上传认证照片");
            // "01" a face to compare; other types are photos kept for review
            if ("01".equals(type) && api.faceScore(u, files.get(0).bytes) <= FACE_THRESHOLD) {
                throw new Backend.Fail("1", "人脸比对未通过");
            }
            List<String> urls = new ArrayList<>();
            for (Backend.Upload f : files) urls.add(b.storeFile(f));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.userId);
            m.put("authImageType", type);
            m.put("needFaceAuth", c.field("needFaceAuth"));
            m.put("files", urls);
            api.signAuthentications.put(tId, m);
            return null;
        });
        b.route("user/checkAndBeginFaceVerify", c -> {
            String name = c.required("realName", "请输入真实姓名");
            String id = c.required("idNumber", "请输入证件号码").toUpperCase();
            User found = null;
            for (User u : b.users.values()) {
                if (!u.cancelled && name.equals(u.realName) && id.equals(u.idNumber)) found = u;
            }
            if (found == null) throw new Backend.Fail("1", "未找到该实名信息的账号");
            if (api.storedFace(found) == null) throw new Backend.Fail("1", "该账号未留存证件照片，无法找回");
            String certifyId = UUID.randomUUID().toString().replace("-", "");
            api.recoveries.put(certifyId, new Object[]{found, false});
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("certifyId", certifyId);
            m.put("certifyUrl", AppConfig.baseUrl + "face/zimVerify");
            return m;
        });
        b.route("face/zimVerify", c -> {
            Object[] recovery = api.recoveries.get(c.required("certifyId", "认证编号为空"));
            List<Backend.Upload> face = c.files("file");
            if (recovery == null || face.isEmpty()) return new Backend.Raw(Map.of("passed", false), 400);
            double score = api.faceScore((User) recovery[0], face.get(0).bytes);
            recovery[1] = score > FACE_THRESHOLD;
            return new Backend.Raw(Map.of("passed", recovery[1], "confidence", score));
        });
        b.route("user/modifyPhoneCancelled", c -> {
            String certifyId = c.required("certifyId", "请先完成人脸认证");
            Object[] recovery = api.recoveries.get(certifyId);
            if (recovery == null || !(Boolean) recovery[1]) throw new Backend.Fail("1", "请先完成人脸认证");
            String area = or(c.field("areaCode"), "86");
            String phone = c.required("newPhone", "请输入手机号");
            if (!b.account.useCode(area, phone, c.required("checkCode", "请输入验证码"))) {
                throw new Backend.Fail("1", "验证码错误或已过期");
            }
            if (b.users.containsKey(area + phone)) throw new Backend.Fail("1", "该手机号已注册，请更换手机号");
            api.recoveries.remove(certifyId);
            User u = (User) recovery[0];
            b.users.remove(u.areaCode + u.telephoneNum);
            b.sessions.values().removeIf(s -> s == u);
            u.areaCode = area;
            u.telephoneNum = phone;
            b.users.put(area + phone, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tips", "账号已转移到新手机号 +" + area + " " + phone + "，请使用新手机号登录");
            m.put("verifyStatus", "01");
            return m;
        });
        return api;
    }

    /** Called by CommonApi's uploads: both card sides make a mainland card uploaded; a foreign one goes to review. */
    void uploaded(User u, String fileType) {
        boolean card = backend.common.file("idNumberFront", u.userId) != null
                && backend.common.file("idNumberReverseSide", u.userId) != null;
        if ("01".equals(u.identityType)) {
            if (card && "handHoldIdCard".equals(fileType)) u.certificationStatus = "03";
        } else if (card && fileType.startsWith("idNumber")) {
            u.uploadIdCard = "01";
        }
    }

    private Map<String, Object> images(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("faceContrastUrl", or(backend.common.file("faceContrast", u.userId), ""));
        m.put("idCardFrontImageDownUrl", or(backend.common.file("idNumberFront", u.userId), ""));
        m.put("idCardBackImageDownUrl", or(backend.common.file("idNumberReverseSide", u.userId), ""));
        m.put("education", or(u.education, ""));
        m.put("educationFileDownUrl", "");
        m.put("academicDegree", or(u.academicDegree, ""));
        m.put("academicDegreeFileDownUrl", "");
        return m;
    }

    /** The user's face on file: the enrolled face, else the ID card's front. */
    private Backend.Upload storedFace(User u) {
        String url = backend.common.file("faceContrast", u.userId);
        return backend.storedFile(url != null ? url : backend.common.file("idNumberFront", u.userId));
    }

    /** How alike a picture's face is to the user's face on file, 0 to 100. */
    double faceScore(User u, byte[] picture) throws IOException {
        Backend.Upload stored = storedFace(u);
        java.awt.image.BufferedImage a = stored == null ? null : VisionApi.image(stored.bytes), b = VisionApi.image(picture);
        return a == null || b == null ? 0 : VisionApi.similarity(a, b);
    }

    /** An 18-character mainland ID number with its check character (GB 11643). */
    static boolean mainlandId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
