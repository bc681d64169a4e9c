/*
 * Part of the backend stand-in (see Backend): stand-ins for the two outside services the app's
 * IdCardOcrClient calls, at the addresses of the settings config.AppConfig.ocrUrl and
 * faceVerifyUrl. The ID-card OCR reads a card's fields from the barcode printed on the card (a
 * JSON object of the fields); the face compare scores how alike the faces in two pictures are, a
 * card's face being its portrait box. Both answer from the pictures sent, in the services' formats.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import config.AppConfig;

public class VisionApi {
    /** Where the portrait sits on a card, as fractions of its width and height: left, top, right, bottom. */
    public static final float[] PORTRAIT = {0.64f, 0.14f, 0.94f, 0.86f};
    /** Faces are compared as SIDE x SIDE grey thumbnails. */
    static final int SIDE = 16;

    static void register(Backend b) {
        b.route(path(AppConfig.ocrUrl), c -> {
            JsonObject input = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("inputs").get(0).getAsJsonObject();
            String side = JsonParser.parseString(input.getAsJsonObject("configure").get("dataValue").getAsString())
                    .getAsJsonObject().get("side").getAsString();
            JsonObject card = readCard(image(input.getAsJsonObject("image").get("dataValue").getAsString()));
            if (card == null || !card.has("face".equals(side) ? "num" : "end_date")) {
                return new Backend.Raw(error("未识别到身份证" + ("face".equals(side) ? "人像面" : "国徽面")), 400);
            }
            card.addProperty("success", true);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("dataType", 50);
            value.put("dataValue", card.toString());
            Map<String, Object> output = new LinkedHashMap<>();
            output.put("outputLabel", "ocr_id");
            output.put("outputValue", value);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("outputs", List.of(output));
            return new Backend.Raw(answer);
        });
        b.route(path(AppConfig.faceVerifyUrl), c -> {
            JsonObject req = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
            BufferedImage a = image(req.get("content_1").getAsString()), d = image(req.get("content_2").getAsString());
            if (a == null || d == null) return new Backend.Raw(error("图片无法识别"), 400);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errno", 0);
            answer.put("request_id", b.newId());
            answer.put("confidence", similarity(a, d));
            answer.put("thresholds", List.of(IdentityApi.FACE_THRESHOLD, IdentityApi.FACE_THRESHOLD, IdentityApi.FACE_THRESHOLD));
            answer.put("rectA", List.of(0, 0, a.getWidth(), a.getHeight()));
            answer.put("rectB", List.of(0, 0, d.getWidth(), d.getHeight()));
            return new Backend.Raw(answer);
        });
    }

    /** A setting's address relative to the server's base. */
    private static String path(String url) {
        return url.startsWith(AppConfig.baseUrl) ? url.substring(AppConfig.baseUrl.length()) : url;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", 400);
        m.put("error_msg", message);
        return m;
    }

    static BufferedImage image(String base64) throws IOException {
        return image(Base64.getMimeDecoder().decode(base64));
    }

    static BufferedImage image(byte[] bytes) throws IOException {
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /** The fields a card's barcode carries, or null when the picture holds no readable card. */
    static JsonObject readCard(BufferedImage image) {
        if (image == null) return null;
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))), hints).getText();
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (ReaderException | RuntimeException e) {
            return null;
        }
    }

    /**
     * How alike the faces of two pictures are, 0 to 100: the correlation of their grey thumbnails,
     * the best of the four ways the second may be turned. A card's face is its portrait box.
     */
    static double similarity(BufferedImage a, BufferedImage b) {
        double[] x = thumbnail(face(a)), y = thumbnail(face(b));
        double best = 0;
        for (int turn = 0; turn < 4; turn++) {
            best = Math.max(best, correlation(x, y));
            double[] turned = new double[y.length];
            for (int i = 0; i < SIDE; i++) {
                for (int j = 0; j < SIDE; j++) turned[j * SIDE + (SIDE - 1 - i)] = y[i * SIDE + j];
            }
            y = turned;
        }
        Backend.log("faces compared: " + Math.round(best * 100));
        return Math.round(best * 1000) / 10.0;
    }

    private static BufferedImage face(BufferedImage image) {
        if (readCard(image) == null) return image;
        int w = image.getWidth(), h = image.getHeight();
        return image.getSubimage((int) (PORTRAIT[0] * w), (int) (PORTRAIT[1] * h),
                (int) ((PORTRAIT[2] - PORTRAIT[0]) * w), (int) ((PORTRAIT[3] - PORTRAIT[1]) * h));
    }

    private static double[] thumbnail(BufferedImage image) {
        double[] grey = new double[SIDE * SIDE], count = new double[SIDE * SIDE];
        int w = image.getWidth(), h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y), cell = (y * SIDE / h) * SIDE + x * SIDE / w;
                grey[cell] += 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
                count[cell]++;
            }
        }
        for (int i = 0; i < grey.length; i++) grey[i] /= Math.max(count[i], 1);
        return grey;
    }

    private static double correlation(double[] x, double[] y) {
        double mx = 0, my = 0, sxy = 0, sxx = 0, syy = 0;
        for (int i = 0; i < x.length; i++) {
            mx += x[i] / x.length;
            my += y[i] / y.length;
        }
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        return sxx == 0 || syy == 0 ? 0 : sxy / Math.sqrt(sxx * syy);
    }
}
