package app.animation;

/**
 * Shape property value type (AnimatableInteger).
 */
public class AnimatableInteger {
}
