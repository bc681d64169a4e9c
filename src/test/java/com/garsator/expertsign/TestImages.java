package com.garsator.expertsign;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.VisionApi;

/**
 * Pictures the tests and the start command hand to the app as the camera or gallery would: a
 * person's face (a pattern of its own per person), and the two sides of an ID card, whose fields
 * are printed as a QR code (a JSON object) and whose front shows the holder's face in the portrait
 * box. In start steps: answer:@face:WHO, answer:@front:NAME:NUMBER:WHO, answer:@back:END_DATE.
 */
public class TestImages {

    /** A file for a start step's argument: one of the pictures above, or the named file. */
    public static File file(String spec) {
        String[] p = spec.split(":");
        switch (p[0]) {
            case "@face": return face(p[1]);
            case "@front": return cardFront(p[1], p[2], p[3]);
            case "@back": return cardBack(p[1]);
            default: return new File(spec);
        }
    }

    public static File face(String who) {
        return write("face-" + who, faceImage(who));
    }

    public static File cardFront(String name, String number, String who) {
        BufferedImage card = card("{\"name\":\"" + name + "\",\"num\":\"" + number + "\"}");
        Graphics2D g = card.createGraphics();
        float[] box = VisionApi.PORTRAIT;
        g.drawImage(faceImage(who), (int) (box[0] * card.getWidth()), (int) (box[1] * card.getHeight()),
                (int) ((box[2] - box[0]) * card.getWidth()), (int) ((box[3] - box[1]) * card.getHeight()), null);
        g.dispose();
        return write("front-" + number + "-" + who, card);
    }

    public static File cardBack(String endDate) {
        return write("back-" + endDate, card("{\"issue\":\"公安局\",\"start_date\":\"20200101\",\"end_date\":\"" + endDate + "\"}"));
    }

    /** Blocks of grey and colour drawn from the person's name: alike for one person, unlike for two. */
    private static BufferedImage faceImage(String who) {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Random random = new Random(who.hashCode());
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 6; x++) {
                g.setColor(new Color(random.nextInt(0xffffff)));
                g.fillRect(x * 20, y * 20, 20, 20);
            }
        }
        g.dispose();
        return image;
    }

    private static BufferedImage card(String fields) {
        BufferedImage card = new BufferedImage(400, 252, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setColor(new Color(0xe8f0f8));
        g.fillRect(0, 0, card.getWidth(), card.getHeight());
        try {
            BitMatrix code = new QRCodeWriter().encode(fields, com.google.zxing.BarcodeFormat.QR_CODE, 150, 150,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 2));
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    card.setRGB(20 + x, 50 + y, code.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        g.dispose();
        return card;
    }

    private static File write(String name, BufferedImage image) {
        File file = new File("target/images", name + ".png");
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsoluteFile();
    }
}
