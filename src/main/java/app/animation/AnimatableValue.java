package app.animation;

/**
 * Shape property value type (AnimatableValue).
 */
public class AnimatableValue {
}
