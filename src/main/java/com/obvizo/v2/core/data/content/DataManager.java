/*
 * Runs downloads of item lists and images on a shared cached thread pool and posts each outcome to
 * the main thread. An item request is resolved into a full address, parsed as JSON with an items
 * array and a next_page field, and delivered as an ItemsContainer; an early failure reaches the
 * listener as itemsNotRetrieved. An image request shows a default bitmap at once and stores the
 * address in the view's tag, so a late download replaces the bitmap only if the view still expects
 * that address. Local bitmaps and typefaces are read from the app's resources and assets.
 */
package com.obvizo.v2.core.data.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the content server's items and images off the main thread and answers on it
 */
public class DataManager implements IDataManager {

    private static final String TAG = DataManager.class.getSimpleName();
    /**
     * Single shared instance, created lazily by instance(). The synchronized method stops two
     * threads from each creating one.
     */
    private static DataManager sInstance;

    /**
     * A cached pool creates a thread whenever none is idle, so concurrent downloads run side by
     * side.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized DataManager instance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /** The items of the section's (or subsection's) own content source */
    public void getItems(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache) {
        // An index of -1 selects the section's own content source and leaves [GROUP] empty. Any
        // other index uses that subsection's source and fills [GROUP] with the subsection's id.
        GBContentSource source = subsectionIndex == -1
                ? Settings.getGbsettingsSectionsContentsourceObject(sectionId)
                : Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId, subsectionIndex);
        String group = subsectionIndex == -1 ? "" : Settings.getGbsettingsSectionsSubsectionsIds(sectionId, subsectionIndex);
        // [SORT] is replaced with an empty text here. An invalid source gives a null request,
        // which makes the worker throw and the listener receive itemsNotRetrieved.
        fetchItems(listener, source.isValid() ? source.getRequestString().replace("[SORT]", "").replace("[GROUP]", group) : null);
    }

    /** The items of an explicit request address (also the next page of a list) */
    public void getItems(ItemsListener listener, String request, String sectionId, int subsectionIndex, String sortingName,
                         boolean useCache, boolean forceRefresh, boolean paginate, boolean background, boolean notify) {
        fetchItems(listener, request);
    }

    private void fetchItems(final ItemsListener listener, final String request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ItemsContainer container = null;
                try {
                    // If download or readTree throws, container stays null. If an item fails
                    // later, inside the loop, the items parsed so far are still delivered, with
                    // nextPage null.
                    JsonNode json = new ObjectMapper().readTree(download(request));
                    container = new ItemsContainer();
                    container.items = new ArrayList<>();
                    for (JsonNode item : json.path("items")) {
                        container.items.add(GBItem.fromJson(item));
                    }
                    // An absent next_page gives null, which marks the last page.
                    container.nextPage = json.path("next_page").asText(null);
                } catch (Exception e) {
                    GBLog.i(TAG, "items not retrieved from " + request + ": " + e);
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final ItemsContainer result = container;
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both listener calls run on the main thread, so listeners can touch views
                        // directly.
                        if (result == null) {
                            listener.itemsNotRetrieved();
                        } else {
                            listener.itemsRetrieved(result);
                        }
                    }
                });
            }
        });
    }

    public static byte[] download(String address, byte... post) throws IOException {
        // Square brackets are percent-encoded, so an address that still holds brackets forms a
        // valid URL; for example a[b] becomes a%5Bb%5D.
        HttpURLConnection connection = (HttpURLConnection) new URL(address.replace("[", "%5B").replace("]", "%5D")).openConnection();
        // A connect waits at most 5 s and each read at most 10 s, so a stalled server ends in an
        // IOException instead of a blocked worker.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        // Any body bytes enable output, which turns the request into a POST. With no extra
        // arguments the request stays a GET.
        if (post.length > 0) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(post);
        }
        // The stream is closed by try-with-resources and the connection is disconnected in
        // finally, even when reading throws. An HTTP error status makes getInputStream throw an
        // IOException.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // Each call makes a new Handler on the main looper. The runnable is queued behind the main
        // thread's current work, even when this is called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Shows the default bitmap, then the image of the address once downloaded */
    public void loadItemImage(final String url, final ImageView imageView, Bitmap defaultBitmap) {
        imageView.setImageBitmap(defaultBitmap);
        // The tag records which address this view is now waiting for.
        imageView.setTag(url);
        // An empty or invalid address keeps the default bitmap and starts no download.
        if (!Utils.isStringValid(url)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = download(url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is checked on the main thread, which drops a result whose
                            // view was reused for another address in the meantime, as happens with
                            // a recycled list cell. A null bitmap, from data that cannot be
                            // decoded as an image, also leaves the default in place.
                            if (bitmap != null && url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed download leaves the default bitmap in place.
                    GBLog.i(TAG, "image not loaded: " + url);
                }
            }
        });
    }

    public void loadItemImage(String url, ImageView imageView, Bitmap defaultBitmap, boolean useCache, boolean fadeIn, boolean resize) {
        loadItemImage(url, imageView, defaultBitmap);
    }

    public Bitmap getBitmapFromResources(int resId) {
        return BitmapFactory.decodeResource(GBApplication.getAppContext().getResources(), resId);
    }

    /** An image of the settings, shipped in the app's assets; null when there is none */
    public Bitmap getSettingsBitmap(String url) {
        if (!Utils.isStringValid(url)) {
            return null;
        }
        // Only the part after the last slash names the asset, so an address ending in img/logo.png
        // opens the asset logo.png. An address with no slash is used whole.
        try (InputStream in = GBApplication.getAppContext().getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The typeface of a settings font, shipped in the app's assets; the default one otherwise */
    public Typeface getTypeface(String url) {
        try {
            // Here the whole url is the asset path. createFromAsset throws a RuntimeException when
            // the asset is missing, and that case falls back to the default typeface.
            return Utils.isStringValid(url) ? Typeface.createFromAsset(GBApplication.getAppContext().getAssets(), url) : Typeface.DEFAULT;
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
