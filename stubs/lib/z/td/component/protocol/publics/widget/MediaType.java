/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.widget;

/** A content type of a request body part. */
public final class MediaType {

    /** JPEG picture. */
    public static final MediaType type_jpg = new MediaType("image/jpeg");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
