/*
 * Runs once when the process starts, before any activity. It stores the application context in a
 * static field, for code that has no Context of its own, such as AndroidUtilites. It then sets up
 * the shared Universal Image Loader with its default configuration.
 */
package photostudio.galmerix.media;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application: keeps the context that the gallery adapters inflate with and sets up Universal Image Loader.
 */
public class ApplicationLoader extends Application {
    /**
     * Volatile so that a value written on the main thread is seen by other threads that read it.
     */
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        // The adapters call ImageLoader.getInstance() and display with it, so init has to come
        // before any gallery screen.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
