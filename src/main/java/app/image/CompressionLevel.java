/*
 * Four compression levels, from HARD at 20 to NONE at 100, each returning its percent unchanged.
 */
package app.image;

public enum CompressionLevel {
    HARD(20),
    MEDIUM(50),
    SOFT(80),
    NONE(100);

    private final int percent;

    CompressionLevel(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
