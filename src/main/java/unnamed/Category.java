/*
 * Parses a category's id, name and default flag from JSON, returning null if id or name is
 * missing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    public int id;
    public String name;
    public boolean isDefault;

    public static Category fromJson(JSONObject json) {
        Category category = new Category();
        try {
            category.id = json.getInt("id");
            category.name = json.getString("name");
            // Any nonzero is_default counts as default, so 2 gives true, and an absent key gives
            // false.
            category.isDefault = json.optInt("is_default", 0) != 0;
        } catch (JSONException e) {
            category = null;
            e.printStackTrace();
        }

        return category;
    }
}
