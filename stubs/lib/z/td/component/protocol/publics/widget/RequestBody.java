/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The content of one multipart part: a file with its content type. */
public final class RequestBody {

    private final MediaType contentType;
    private final File file;

    private RequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    public static RequestBody create(MediaType contentType, File file) {
        return new RequestBody(contentType, file);
    }

    MediaType contentType() {
        return contentType;
    }

    long contentLength() {
        return file.length();
    }

    void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
