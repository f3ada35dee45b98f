/*
 * Three image sources numbered 0, 1 and 2 in declaration order.
 */
package app.image;

public enum ImageSource {
    CAMERA(0),
    GALLERY(1),
    CAMERA_AND_GALLERY(2);

    private final int code;

    ImageSource(int code) {
        this.code = code;
    }
}
