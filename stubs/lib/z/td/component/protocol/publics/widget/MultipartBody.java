/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.widget;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** A multipart request body made of file parts. */
public final class MultipartBody {

    /** multipart/form-data. */
    public static final MediaType FORM = new MediaType("multipart/form-data");

    private final MediaType type;
    private final String boundary;
    private final List<Part> parts;

    private MultipartBody(MediaType type, String boundary, List<Part> parts) {
        this.type = type;
        this.boundary = boundary;
        this.parts = parts;
    }

    /** The Content-Type header value, boundary included. */
    public String contentType() {
        return type + "; boundary=" + boundary;
    }

    /** Length in bytes of what writeTo writes. */
    public long contentLength() {
        long length = 0;
        for (Part part : parts) {
            length += part.header(boundary).length + part.body.contentLength() + 2;
        }
        return length + closing().length;
    }

    /** Writes the whole body. */
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            out.write(part.header(boundary));
            part.body.writeTo(out);
            out.write(new byte[]{'\r', '\n'});
        }
        out.write(closing());
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }

    private static final class Part {
        final String name;
        final String fileName;
        final RequestBody body;

        Part(String name, String fileName, RequestBody body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }

        byte[] header(String boundary) {
            return ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + quote(name) + "\"; filename=\"" + quote(fileName) + "\"\r\n"
                    + "Content-Type: " + body.contentType() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        }

        private static String quote(String s) {
            return s.replace("\"", "%22").replace("\r", "").replace("\n", "");
        }
    }

    public static final class Builder {
        private MediaType type = FORM;
        private final List<Part> parts = new ArrayList<>();

        public Builder setType(MediaType type) {
            this.type = type;
            return this;
        }

        /** Adds a file part under the form field name, with the file name the server sees. */
        public Builder addFormDataPart(String name, String fileName, RequestBody body) {
            parts.add(new Part(name, fileName, body));
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(type, "ztd-" + UUID.randomUUID(), Collections.unmodifiableList(new ArrayList<>(parts)));
        }
    }
}
