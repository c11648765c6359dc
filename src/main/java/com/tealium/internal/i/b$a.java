/*
 * Runnable that makes one HTTP request with the stored method and URL and answers the stored
 * remote-command response with the reply's status and body. b_2.a receives the response and the
 * connection before the method is set, and POST and PUT also send the payload bytes from b_2.b.
 * I/O and JSON failures are answered too, so the caller hears back either way.
 */
package com.tealium.internal.i;

import com.tealium.remotecommands.RemoteCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class b$a implements Runnable {

    final String a;
    final String b;
    final RemoteCommand.Response c;

    public b$a(String method, String url, RemoteCommand.Response response) {
        this.a = method;
        this.b = url;
        this.c = response;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            connection = (HttpURLConnection) new URL(b).openConnection();
            b_2.a(c, connection);

            connection.setRequestMethod(a);
            connection.setDoInput(true);

            // The comparison is case-sensitive, so only exact "POST" or "PUT" get a body;
            // setDoOutput must come before getOutputStream.
            if ("POST".equals(a) || "PUT".equals(a)) {
                connection.setDoOutput(true);

                OutputStream out = connection.getOutputStream();
                out.write(b_2.b(c.getRequestPayload()));
                out.flush();
                out.close();
            }

            // HttpURLConnection throws here for 4xx and 5xx statuses, so those replies go to the
            // catch path.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder body = new StringBuilder();
            String line;
            // readLine drops line ends and each line gets '\n' back, so "a\r\nb" becomes "a\nb\n".
            while ((line = reader.readLine()) != null) {
                body.append(line);
                body.append('\n');
            }

            c.setStatus(connection.getResponseCode())
                    .setBody(body.toString())
                    .send();

        } catch (IOException | JSONException e) {
            // Report the failure to the caller with status 555
            c.setStatus(555).setBody(RemoteCommand.Response.stringify(e)).send();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
