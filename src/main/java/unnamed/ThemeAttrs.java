/*
 * Resolves an attribute in the context's theme, following references, and returns either the final
 * resource id or the raw data word.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrs
{

    public ThemeAttrs()
    {
    }

    public static final int resolveAttrResourceId(Context context, int i)
    {
        TypedValue typedvalue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedvalue, true);
        return typedvalue.resourceId;
    }

    public static final int resolveAttrData(Context context, int i)
    {
        TypedValue typedvalue = new TypedValue();
        // data holds the value itself, such as a colour, whereas resourceId holds the id of the
        // resource it refers to.
        context.getTheme().resolveAttribute(i, typedvalue, true);
        return typedvalue.data;
    }
}
