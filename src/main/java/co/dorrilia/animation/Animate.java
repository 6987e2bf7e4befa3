package co.dorrilia.animation;

/**
 * A start and end value for a CustomAnimation, read back at any point of its run.
 */
public class Animate {
    private final float _from;
    private final float _to;

    private Animate(float from, float to) {
        _from = from;
        _to = to;
    }

    public static Animate asFloat(float from, float to) {
        return new Animate(from, to);
    }

    public float getFrom() {
        return _from;
    }

    public float getTo() {
        return _to;
    }

    /** The value at the given fraction (0..1) of the run. */
    public float valueAt(float fraction) {
        return _from + (_to - _from) * fraction;
    }
}
