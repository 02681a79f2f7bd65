package app.animation;

/**
 * Shape property value type (GradientColor).
 */
public class GradientColor {
}
