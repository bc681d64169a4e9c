/*
 * Holds the latest NV21 camera frame and converts it on demand into a rotated, horizontally
 * mirrored Bitmap or JPEG bytes, alongside a rolling list of face attributes and the best-quality
 * frame seen. Producers call setFrame and then updateBest or addFaceAttr; consumers read through
 * getBitmap or toJpegBytes. The converted bitmap is cached until releaseBitmap, so a new frame
 * only shows up as an image after that call. reset and clearAll drop the attributes and best frame
 * but keep the current frame and bitmap.
 */
package face.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.toyger.base.face.ToygerFaceAttr;

import app.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class FaceCapture {

    public byte[] frameData;
    public int frameWidth,frameHeight;
    public int frameRotation;
    public ArrayList<ToygerFaceAttr> faceAttrs;
    /**
     * While non-null, toBitmap returns this whatever arguments it is given.
     */
    public Bitmap bitmap = null;
    public byte[] bestFrame;
    public ToygerFaceAttr bestAttr;

    public static FaceCapture instance = new FaceCapture();

    /**
     * Converts NV21 to JPEG at quality 100 and reads its size with a bounds-only decode. It then
     * decodes with a sample size aimed at half that size (a 1280x720 frame targets 640x360),
     * rotates by rotation degrees and mirrors when next is true. Exceptions are swallowed, so it
     * returns the existing cache, which is null if nothing has converted yet.
     */
    public final synchronized Bitmap toBitmap(byte[] data, int width, int height, int rotation, boolean next){
        if(this.bitmap != null){
            return this.bitmap;
        }
        if(data == null || width == 0 || height == 0){
            return null;
        }
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
            byte[] bytes = baos.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, opts.outWidth / 2, opts.outHeight / 2);
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            if(bitmap != null){
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);

                if(next){
                    // Scales x by -1, a horizontal flip; createBitmap shifts the mapped result
                    // back to the origin.
                    float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
                    Matrix matrixMirrorY = new Matrix();
                    matrixMirrorY.setValues(mirrorY);
                    Bitmap bmp = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrixMirrorY, true);
                    // createBitmap may return its source unchanged, so a bitmap is recycled only
                    // when it was replaced; the check below does the same for the decoded image.
                    if (rotated != bmp) {
                        rotated.recycle();
                    }
                    rotated = bmp;
                }

                if (bitmap != rotated) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                this.bitmap = rotated;
            }
        }catch (Exception e){
        }
        return this.bitmap;
    }

    public void releaseBitmap(){
        this.frameData = null;
        try{
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmap = null;
        }catch (Throwable e){
        }
    }

    /**
     * Nothing is stored until clearFaceAttrs has created the list, or while getFaceAttrLimit() is zero or less.
     * The list settles at getFaceAttrLimit()+1 entries, oldest first, so with a limit of 5 it holds 6.
     */
    public void addFaceAttr(ToygerFaceAttr attr) {
        // The limit is reread from ClientConfigUtil on each call.
        if(faceAttrs != null && ClientConfigUtil.getFaceAttrLimit() > 0){
            try{
                if(this.faceAttrs.size() > ClientConfigUtil.getFaceAttrLimit()){
                    this.faceAttrs.remove(0);
                }
                this.faceAttrs.add(attr);
            }catch (Throwable e){
                RecordService.getInstance().recordException(e);
            }
        }
    }

    public void setFrame(byte[] data, int width, int height, int rotation) {
        // A null buffer is ignored, and the previous frame, size and rotation stay.
        if(data == null){
            return;
        }
        this.frameData = data;
        this.frameWidth = width;
        this.frameHeight = height;
        this.frameRotation = rotation;
    }

    /**
     * Uses whatever setFrame stored last, sharing that array rather than copying it. The first
     * call always keeps the frame, face or not; later ones need a face and strictly higher
     * quality, so a best of 0.8 survives a new 0.8.
     */
    public void updateBest(ToygerFaceAttr attr){
        if(this.bestFrame == null){
            this.bestFrame = this.frameData;
            this.bestAttr = attr;
        }else if(this.bestAttr != null && attr.hasFace && attr.quality > this.bestAttr.quality){
            this.bestAttr = attr;
            this.bestFrame = this.frameData;
        }else if(this.bestAttr == null){
            this.bestAttr = attr;
            this.bestFrame = this.frameData;
        }
    }

    /**
     * Always mirrored; returns null when no bitmap can be made.
     */
    public byte[] toJpegBytes(){
        Bitmap bitmap = this.toBitmap(this.frameData, this.frameWidth, this.frameHeight, this.frameRotation, true);
        if(bitmap != null){
            return BitmapUtil.bitmapToBytes(bitmap);
        } else {
            return null;
        }
    }

    public void reset(){
        this.clearFaceAttrs();
        this.bestFrame = null;
        this.bestAttr = null;
    }

    /**
     * Always leaves a new empty list, which addFaceAttr needs before it stores anything.
     */
    public void clearFaceAttrs(){
        if(this.faceAttrs != null){
            this.faceAttrs.clear();
        }
        this.faceAttrs = new ArrayList<>();
    }

    /**
     * Two entries give [a,b]; a null or empty list gives [].
     */
    public String describeFaceAttrs() {
        int index = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if(this.faceAttrs != null){
            for (ToygerFaceAttr attr : this.faceAttrs) {
                if(index != 0){
                    sb.append(",");
                }
                sb.append(attr.toString());
                index++;
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static FaceCapture getInstance(){
        return instance;
    }

    public Bitmap getBitmap() {
        return this.toBitmap(this.frameData, this.frameWidth, this.frameHeight, this.frameRotation, true);
    }

    public void clearAll() {
        this.reset();
    }
}
