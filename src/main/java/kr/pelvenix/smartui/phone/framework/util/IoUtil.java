/*
 * Wraps one application Context for three jobs: checking external storage, creating the app's
 * private files, and uploading such a file to the configured server. getInstance rebuilds the
 * shared instance whenever the caller's application context is a different object from the stored
 * one. A file written through createApplicationFile lives in the app's private files directory.
 * HttpApplicationFileUpload reads it back from there by the same name and sends it with an HTTP
 * PUT to the address PreferenceUtil holds.
 */
package kr.pelvenix.smartui.phone.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Storage and file server helper for one application context.
 */
public class IoUtil {

    //--------------------------------------------------------------------------------
    // Property Field
    //--------------------------------------------------------------------------------

    private static IoUtil instance = null;

    private Context _Context = null;

    //--------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------

    private IoUtil(Context context) {
        // Storing the application context rather than the caller's context keeps the instance from
        // holding a screen. getInstance compares against this stored value.
        _Context = context.getApplicationContext();
    }

    // Singleton Pattern
    public static IoUtil getInstance(Context context) {

        // A new instance is built on first use, or when the caller's application context is not
        // the same object as the stored one.
        if (instance == null || instance._Context != context.getApplicationContext()) {

            synchronized (IoUtil.class) {
                instance = new IoUtil(context);
            }
        }

        return instance;
    }

    /**
     * Whether the external storage is mounted for reading and writing
     */
    public boolean ExternalStorageIsMounted() {

        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates (or empties) the application's private file of that name
     */
    public FileOutputStream createApplicationFile(String name) throws FileNotFoundException {

        // MODE_PRIVATE empties an existing file of that name. The caller owns the returned stream
        // and must close it.
        return _Context.openFileOutput(name, Context.MODE_PRIVATE);
    }

    /**
     * Sends the application's private file to http://<server address>/files/<remoteName> with an
     * HTTP PUT of its bytes, and returns that URL
     */
    public String HttpApplicationFileUpload(String localName, String remoteName) throws IOException {

        // The whole file is read into memory first so its exact length is known for fixed-length
        // streaming. If the file is missing, this throws before any connection is opened.
        byte[] data = Files.readAllBytes(_Context.getFileStreamPath(localName).toPath());
        String url = "http://" + PreferenceUtil.getInstance().getServerAddress(_Context) + "/files/" + remoteName;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // The declared length must equal the bytes written below, which holds because both
            // come from the same array.
            connection.setFixedLengthStreamingMode(data.length);

            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();

            int code = connection.getResponseCode();
            // Integer division keeps only the hundreds digit, so codes 200 to 299 pass. For
            // example, 201 / 100 = 2 passes, while 404 / 100 = 4 throws.
            if (code / 100 != 2)
                throw new IOException("Upload of " + remoteName + " failed: HTTP " + code);
        } finally {
            // Runs on both success and failure, so the connection is released before the URL is
            // returned or the exception propagates.
            connection.disconnect();
        }

        return url;
    }

}
