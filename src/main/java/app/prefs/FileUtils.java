package app.prefs;

import android.content.Context;
import android.content.res.AssetManager;

import dev.jxsoft.tajtunnel.R;

import app.util.ResourceUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class FileUtils {
    public static String readAsset(Context context, String filename) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        InputStream in = assets.open(filename);
        return readStream(in, 0, filename);
    }

    public static String readFile(Context context, String filename) throws IOException {
        FileInputStream in = context.openFileInput(filename);
        return readStream(in, 0, filename);
    }

    // A limit of 0 or less means no size limit.
    public static String readStream(InputStream in, long limit, String name) throws IOException {
        try {
            Reader reader = new BufferedReader(new InputStreamReader(in));
            char[] data = new char[4096];
            StringBuilder sb = new StringBuilder();
            while (true) {
                int read = reader.read(data, 0, data.length);
                if (read > 0) {
                    sb.append(data, 0, read);
                    if (limit > 0 && sb.length() > limit) {
                        throw new FileTooLargeException(name, limit);
                    }
                } else {
                    break;
                }
            }
            return sb.toString();
        } finally {
            in.close();
        }
    }

    public static void writeFile(Context context, String filename, String data) throws IOException {
        FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
        try {
            out.write(data.getBytes());
        } finally {
            out.close();
        }
    }

    public static class FileTooLargeException extends IOException {
        public FileTooLargeException(String name, long limit) {
            super(String.format(ResourceUtils.getString(R.string.file_too_large), name, limit));
        }
    }
}
