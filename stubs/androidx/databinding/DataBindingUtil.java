/*
 * Stand-in for androidx.databinding's runtime, which the registry does not serve. setContentView
 * sets the layout and binds it with the app's binding class named after the layout, as the data
 * binding compiler names them: layout activity_main -> <package>.databinding.ActivityMainBinding,
 * whose static bind(View) it calls.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
        // Finds the binding class by reflection from the layout's name, where the library looks it
        // up in its generated mapper.
        for (String word : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            Class<?> binding = Class.forName(name.append("Binding").toString());
            return (T) binding.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding class for layout " + layoutId, e);
        }
    }
}
