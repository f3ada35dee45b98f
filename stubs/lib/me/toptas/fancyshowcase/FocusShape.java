// Stand-in for me.toptas.fancyshowcase.FocusShape (FancyShowCaseView, not served here); written
// for this project.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
