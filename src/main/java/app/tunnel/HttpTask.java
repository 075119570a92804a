/*
 * Runs one HTTP request off the main thread and hands the parsed reply to a callback.
 * doInBackground sends the request and reads the reply as lines of Base64, decoding and joining
 * them. For POST it also sends the parameters as a form-encoded body. onPostExecute then parses
 * that text with ConfigReader and calls ResultCallback.onResult on the main thread, passing null
 * on any failure. The arguments given to execute are never read; url, method and params come from
 * the constructor.
 */
package app.tunnel;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import app.ui.MainActivity2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.config.JsonElement;
import app.config.ConfigReader;

public class HttpTask extends AsyncTask<String, String, String> {
    /**
     * Kept in a field so the finally block can disconnect it on every path.
     */
    HttpURLConnection connection;
    String method;
    List<String> params;
    ResultCallback callback;
    String url;

    public interface ResultCallback {
        void onResult(JsonElement element);
    }

    public HttpTask(String url, ResultCallback callback, List<String> params, String method) {
        this.url = url;
        this.callback = callback;
        this.params = params;
        this.method = method;
    }

    @Override
    protected String doInBackground(String... args) {
        StringBuilder sb = new StringBuilder();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Reads time out after 10 s and connects after 15 s; a timeout ends in the outer catch
            // and returns null, as does any other failed request.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // Each parameter is given as "key:value"
                Uri.Builder builder = new Uri.Builder();
                for (int i = 0; i < params.size(); i++) {
                    // Splits at the first colon only, so a value may contain ':'; a parameter
                    // without one throws and ends the request.
                    String[] kv = params.get(i).split(":", 2);
                    builder.appendQueryParameter(kv[0], kv[1]);
                }
                String encodedQuery = builder.build().getEncodedQuery();
                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(encodedQuery);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                connection.connect();
            }
            // For a method other than POST no body is written, and getInputStream is what sends
            // the request. An error status makes it throw, so the task then returns null.
            BufferedReader r = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream())));
            while (true) {
                String line = r.readLine();

                if (line != null) {
                    try {
                        // Each line is decoded on its own, and the results are joined with no
                        // separator. A line that is not valid Base64 is skipped silently rather
                        // than failing the whole reply.
                        sb.append(MainActivity2.toUtf8(Base64.decode(line, Base64.DEFAULT)));
                    } catch (Exception e) {
                    }
                } else {
                    // The finally block still disconnects before this value is returned.
                    return sb.toString();
                }
            }
        } catch (Exception e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            try {
                // A failed request or text that does not parse turns into a null callback.
                callback.onResult(result == null ? null : new ConfigReader().parse(result));
            } catch (IOException e) {
                callback.onResult(null);
            }
        }
    }
}
