/*
 * Maps animation progress through a scaled viscous-fluid curve, normalized once at class load so
 * that progress 1 ends exactly at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Viscous-fluid easing curve, scaled and offset so that an input of 1 maps to 1.
 */
public class FluidInterpolator implements Interpolator
{
    private static final float FLUID_SCROLL;

    public static final float NORMALIZE;

    public static final float OFFSET;

    public static float fluidCurve(float t)
    {
        // The input is scaled by 8 first, so the first branch covers inputs below 0.125 and the
        // second covers the rest.
        if (1 > (t *= FLUID_SCROLL))
        {
            return t - (1 - (float) Math.exp(-t));
        }
        else
        {
            return 0.36787945f + 0.63212055f * (1 - (float) Math.exp(1.0f - t));
        }
    }

    static
    {
        // This must run before the next two lines, because fluidCurve reads FLUID_SCROLL.
        FLUID_SCROLL = 8f;
        NORMALIZE = 1 / fluidCurve(1.0f);
        // NORMALIZE already sends fluidCurve(1) to 1, so OFFSET holds only the float rounding left
        // over.
        OFFSET = 1.0f - NORMALIZE * fluidCurve(1.0f);
    }

    @Override
    public float getInterpolation(float input)
    {
        input = NORMALIZE * fluidCurve(input);
        // Input 0 gives fluidCurve 0 and returns 0 without the offset, so the curve starts exactly
        // at 0.
        if (input > 0.0f)
        {
            input += OFFSET;
        }
        return input;
    }
}
