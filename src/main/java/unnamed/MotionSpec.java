/*
 * Holds per-property animation timings read from an animator resource, keyed by property name. The
 * public factories inflate the resource and flatten a top-level set into its direct children. For
 * each ObjectAnimator they record the start delay, duration and interpolator under its property
 * name. Callers then look up a timing by name, test whether one exists, or ask for the overall
 * length. Equality and hash code depend only on the stored timings.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.animation.MotionTiming;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Class:  MotionSpec
 */
public class MotionSpec {

    /**
     * Keyed by property name; storing a second timing under the same name replaces the first.
     */
    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

    /**
     * Returns null when the resource inflates to null or loading throws; a failure is logged with
     * the id in hex. The IllegalArgumentException for a child that is not an ObjectAnimator is
     * caught here too, including a nested set, since only direct children are taken. Such a
     * resource therefore yields null instead of throwing.
     */
    public static MotionSpec a(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                return a(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return a(animators);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x"
                    + Integer.toHexString(id), e);
            return null;
        }
    }

    public static MotionSpec a(Context context, TypedArray array, int index) {
        int attributeId;
        // The resource id is read only when the attribute has a value; an id of 0 also counts as
        // absent and gives null.
        if (array.hasValue(index) && (attributeId = array.getResourceId(index, 0)) != 0) {
            return a(context, attributeId);
        }
        return null;
    }

    private static MotionSpec a(List<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            a(spec, animator);
        }
        return spec;
    }

    /**
     * Only an ObjectAnimator carries the property name used as the key, so any other animator type
     * throws.
     */
    private static void a(MotionSpec spec, Animator animator) {
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        spec.a(objectAnimator.getPropertyName(), new MotionTiming(objectAnimator.getStartDelay(),
                objectAnimator.getDuration(), objectAnimator.getInterpolator()));
    }

    // Longest end time among all timings
    public long a() {
        // Example: timings (delay 100, duration 200) and (delay 0, duration 250) end at 300 and
        // 250, so the result is 300; with no timings the result is 0.
        int count = timings.size();
        long duration = 0;
        for (int i = 0; i < count; i++) {
            MotionTiming timing = timings.valueAt(i);
            duration = Math.max(duration, timing.getDelay() + timing.getDuration());
        }
        return duration;
    }

    public void a(String name, MotionTiming timing) {
        timings.put(name, timing);
    }

    /**
     * A name mapped to a null timing counts as absent.
     */
    public boolean a(String name) {
        return timings.get(name) != null;
    }

    /**
     * Throws for an unknown name instead of returning null, so callers check with a(name) first.
     */
    public MotionTiming b(String name) {
        if (a(name)) {
            return timings.get(name);
        } else {
            throw new IllegalArgumentException();
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MotionSpec that = (MotionSpec) obj;
        return this.timings.equals(that.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        return '\n' + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }

}
