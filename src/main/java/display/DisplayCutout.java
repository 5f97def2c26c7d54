/*
 * Immutable holder of one value, set once through the constructor and read directly from the
 * public field.
 */
package display;

/**
 * The display cutout as the in-game screens lay out around it: the safe inset on the left, in
 * pixels (0 without a cutout).
 */
public final class DisplayCutout {
    public final int left;

    public DisplayCutout(int left) {
        this.left = left;
    }
}
