/*
 * Stand-in for the host's connection to the bank's front end: posts one message over HTTP to the
 * address in the request context plus the path the plug-in sets, and returns the reply.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class ConnectionFactory {
    private String uri = "";
    private String charset;
    private String contentType;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String send(String message) {
        String charsetName = charset != null ? charset : EBContext.getContext().getCharset();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(EBContext.getContext().getBankAddress() + uri).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(message.getBytes(charsetName));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String(reply.toByteArray(), charsetName);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("bank front end not reached: " + e.getMessage());
        }
    }
}
