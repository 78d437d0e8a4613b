package app.gestures;

/** Maps one float to another, as ZeroFloatFunction does. */
public interface FloatTransform {
    float transform(float f);
}
