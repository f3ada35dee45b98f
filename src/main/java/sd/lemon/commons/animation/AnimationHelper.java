/*
 * Declares an empty final class with no members, fields or behavior.
 */
package sd.lemon.commons.animation;

public final class AnimationHelper {
}
