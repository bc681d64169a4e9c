/*
 * Process-wide holder for image byte arrays, a frame list, a key and an extras map, created lazily
 * through getInstance with double-checked locking. clear nulls each field except extras, which is
 * emptied but kept, so a map set earlier stays usable afterward.
 */
package face.data;

import java.util.List;
import java.util.Map;

public class FrameCache {
    public static FrameCache instance;
    public String key;
    public Map<String, Object> extras;
    public byte[] imageBytes;
    public byte[] sourceBytes;
    public byte[] thumbnailBytes;
    public byte[] payload;
    public List<byte[]> frameList;

    public static FrameCache getInstance(){
        if(FrameCache.instance == null){
            synchronized (FrameCache.class){
                if(FrameCache.instance == null){
                    FrameCache.instance = new FrameCache();
                }
            }
        }
        return FrameCache.instance;
    }

    public void clear(){
        this.key = null;
        this.imageBytes = null;
        this.sourceBytes = null;
        this.thumbnailBytes = null;
        if(this.frameList != null){
            this.frameList.clear();
        }
        this.frameList = null;
        this.payload = null;

        if(this.extras != null){
            this.extras.clear();
        }
    }
}
