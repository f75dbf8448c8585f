/*
 * Static helpers that read values from a context's theme attributes. They return raw ints, floats,
 * pixel dimensions and drawables.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ThemeAttrs {

    public static int resolveThemeInt(Context context,int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references through to the final value. If the attribute is not
        // found, data keeps the TypedValue default of 0.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static Drawable getThemeDrawable(Context context, int attrId) {
        // The drawable is read before recycle(), because the array must not be used after it is
        // recycled.
        final TypedArray attrs = context.obtainStyledAttributes(new int[]{attrId});
        final Drawable result = getDrawableFromArray(context, attrs, 0);
        attrs.recycle();
        return result;
    }

    public static Drawable getDrawableFromArray(Context context, TypedArray attrs, int index) {
        Drawable result = null;
        TypedValue value = attrs.peekValue(index);
        // A TYPE_ATTRIBUTE value is an unresolved theme reference, and a resource id of 0 means no
        // resource; both cases return null.
        if (value != null && value.type != TypedValue.TYPE_ATTRIBUTE) {
            int resourceId = value.resourceId;
            if (resourceId != 0) {
                result = DrawableLoader.getDrawable(context, resourceId);
            }
        }
        return result;
    }

    public static float resolveThemeFloat(Context context,int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.getFloat();
    }

    public static int resolveThemeDimenPixels(Context context, int attr) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(attr, tv, true);
        // data is read as a complex dimension, so attr must name a dimension. The size is
        // converted with the context's display metrics and rounded to whole pixels, with a nonzero
        // size giving at least 1.
        return TypedValue.complexToDimensionPixelSize(tv.data, DisplayUtils.getDisplayMetrics(context));
    }

}
