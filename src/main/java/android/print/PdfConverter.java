/*
 * Converts HTML to a PDF written through a content Uri, driven entirely by callbacks. convert
 * checks its arguments, stores the request in the shared instance's fields and posts the instance
 * to the main looper. run loads the HTML into a new WebView. Once the page finishes, the print
 * adapter is laid out on A4 and written into a descriptor opened for the Uri. Every ending,
 * whether success, failure or cancel, calls destroy, which clears the fields and the busy flag so
 * the next convert is accepted; only a finished write reaches the listener.
 */
package android.print;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.core.common.PdfListener;

import java.io.FileNotFoundException;

/**
 * Turns an HTML page into a PDF file at a content Uri (the report file HomeActivity lets the user
 * create). The page is laid out in an off-screen WebView and printed through its
 * PrintDocumentAdapter, whose layout and write callbacks can only be made from this package on a
 * device. The listener hears of the written file on the main thread. One conversion runs at a
 * time; a call made while one runs is ignored.
 */
public class PdfConverter implements Runnable {

    private static final String TAG = "PdfConverter";
    /**
     * Created on the first getInstance call; every conversion shares it, and so shares the request
     * fields below.
     */
    private static PdfConverter sInstance;

    private Context mContext;
    private String mHtmlString;
    private Uri mUri;
    private PdfListener mListener;
    private WebView mWebView;
    /**
     * Set by convert and cleared only by destroy; while it is true, further convert calls return
     * without doing anything.
     */
    private boolean mIsCurrentlyConverting;

    private PdfConverter() {
    }

    public static synchronized PdfConverter getInstance() {
        if (sInstance == null) {
            sInstance = new PdfConverter();
        }
        return sInstance;
    }

    /**
     * The three null checks come before the busy check, so a null argument throws even while a
     * conversion runs. The listener may be null; a finished write then only clears the state.
     */
    public void convert(Context context, String htmlString, Uri uri, PdfListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        if (htmlString == null) {
            throw new IllegalArgumentException("htmlString can't be null");
        }
        if (uri == null) {
            throw new IllegalArgumentException("uri can't be null");
        }
        if (mIsCurrentlyConverting) {
            return;
        }
        mContext = context;
        mHtmlString = htmlString;
        mUri = uri;
        mListener = listener;
        mIsCurrentlyConverting = true;
        // A WebView must be made and used on the main thread.
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        // Runs on the main thread through the post in convert; the field keeps the WebView
        // referenced until destroy.
        mWebView = new WebView(mContext);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                final PrintDocumentAdapter documentAdapter = mWebView.createPrintDocumentAdapter(mUri.getLastPathSegment());
                documentAdapter.onLayout(null, getPdfPrintAttrs(), null, new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        // The descriptor is opened only after layout has finished; if the Uri
                        // cannot be opened for writing, the request is dropped without writing
                        // anything or calling the listener.
                        final ParcelFileDescriptor output = getOutputFileDescriptor();
                        if (output == null) {
                            destroy();
                            return;
                        }
                        documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, null,
                                new PrintDocumentAdapter.WriteResultCallback() {
                                    @Override
                                    public void onWriteFinished(PageRange[] pages) {
                                        closeQuietly(output);
                                        // The Uri and listener are copied first because destroy
                                        // nulls the fields. The listener runs after destroy, so it
                                        // can start the next conversion from inside this callback.
                                        Uri uri = mUri;
                                        PdfListener listener = mListener;
                                        destroy();
                                        if (listener != null) {
                                            listener.onFileCompleted(uri);
                                        }
                                    }

                                    @Override
                                    public void onWriteFailed(CharSequence error) {
                                        Log.e(TAG, "PDF write failed: " + error);
                                        closeQuietly(output);
                                        destroy();
                                    }

                                    @Override
                                    public void onWriteCancelled() {
                                        closeQuietly(output);
                                        destroy();
                                    }
                                });
                    }

                    @Override
                    public void onLayoutFailed(CharSequence error) {
                        Log.e(TAG, "PDF layout failed: " + error);
                        destroy();
                    }

                    @Override
                    public void onLayoutCancelled() {
                        destroy();
                    }
                }, null);
            }
        });
        // With no base URL; the onPageFinished callback above starts the print once this HTML has
        // loaded.
        mWebView.loadDataWithBaseURL(null, mHtmlString, "text/HTML", "UTF-8", null);
    }

    /**
     * A4 pages in portrait, 600 dpi, no margins.
     */
    private PrintAttributes getPdfPrintAttrs() {
        // Passed to onLayout as the new attributes; the two strings are the id and label of the
        // 600 by 600 dpi resolution.
        return new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("RESOLUTION_ID", "RESOLUTION_ID", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
    }

    private ParcelFileDescriptor getOutputFileDescriptor() {
        try {
            // Mode "w" opens the Uri for writing; a target that cannot be opened is reported as
            // FileNotFoundException and turned into null here.
            return mContext.getContentResolver().openFileDescriptor(mUri, "w");
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Cannot open " + mUri + " for writing", e);
            return null;
        }
    }

    /**
     * Any error on close is swallowed so that the cleanup and listener call after it still run.
     */
    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets every request field and the busy flag. It does not close the descriptor, so callers
     * close it first.
     */
    private void destroy() {
        mContext = null;
        mHtmlString = null;
        mUri = null;
        mListener = null;
        mWebView = null;
        mIsCurrentlyConverting = false;
    }
}
