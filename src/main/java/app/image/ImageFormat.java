/*
 * Two image formats, each carrying a file extension that starts with a dot.
 */
package app.image;

public enum ImageFormat {
    PNG(".png"),
    JPG(".jpg");

    private final String extension;

    ImageFormat(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
