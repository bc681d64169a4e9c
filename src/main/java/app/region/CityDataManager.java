/*
 * Gives out one shared CityDataManager through double-checked locking, and names the file
 * "cncity.txt" for the AssetFileReader superclass.
 */
package app.region;

import android.content.Context;

import data.AssetFileReader;

public final class CityDataManager extends AssetFileReader {

    /**
     * Volatile so other threads see the instance only after its construction completes.
     */
    static volatile CityDataManager instance;

    public static CityDataManager getInstance(Context context) {
        // A null context is rejected even when the instance already exists, and only the context
        // of the first successful call reaches the constructor.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (instance == null) {
            synchronized (CityDataManager.class) {
                if (instance == null) {
                    instance = new CityDataManager(context);
                }
            }
        }
        return instance;
    }

    public CityDataManager(Context context) {
        super(context);
    }

    @Override
    protected String getFileName() {
        return "cncity.txt";
    }

}
