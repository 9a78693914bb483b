package unnamed;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an object from JSON text: each field of the class takes the value of the key of the same
 * name; keys without a field and fields without a key are left alone.
 */
public class JsonMapper {

	/**
	 * Parses json and fills a new instance of type, field by field. The type needs a no-argument
	 * constructor newInstance can call, and only fields declared on the type itself count, not
	 * inherited ones.
	 */
	public <T> T fromJson(String json, Class<T> type) {
		try {
			JSONObject object = new JSONObject(json);
			T result = type.newInstance();
			for (Field field : type.getDeclaredFields()) {
				if (!object.has(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				Class<?> fieldType = field.getType();
				// Only long, int, boolean, double and String fields are filled; fields of any
				// other type are skipped even when their key is there.
				if (fieldType == long.class) {
					field.setLong(result, object.getLong(field.getName()));
				} else if (fieldType == int.class) {
					field.setInt(result, object.getInt(field.getName()));
				} else if (fieldType == boolean.class) {
					field.setBoolean(result, object.getBoolean(field.getName()));
				} else if (fieldType == double.class) {
					field.setDouble(result, object.getDouble(field.getName()));
				} else if (fieldType == String.class) {
					field.set(result, object.getString(field.getName()));
				}
			}
			return result;
		} catch (JSONException e) {
			// Bad JSON, a value that won't convert to the field's type, or a class that can't be
			// created all come out as IllegalArgumentException, with the cause kept.
			throw new IllegalArgumentException(e);
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
