/*
 * Fills the int fields of an R class named at runtime with the resource ids that the running app's
 * package gives to the same names, by reflection. RefR walks each nested class, uses its simple
 * name as the resource type, and hands each looked-up id to refSetValue.
 */
package com.ixlefen.game.tools;

import android.app.Activity;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class RefUtils {

    /**
     * 反射 R：把指定 R 类各内部类的 int 字段赋值为当前包中同名资源的 id
     *
     * @param rClassname 渠道R
     */
    public static void RefR(Activity context, String rClassname) {
        try {
            Class rclass = Class.forName(rClassname);
            Class[] clazzs = rclass.getDeclaredClasses();
            Resources resources = context.getResources();
            for (Class clazz : clazzs) {
                String resType = clazz.getSimpleName();

                Field[] fields = clazz.getDeclaredFields();

                for (Field field : fields) {
                    // Only int fields are looked up; other types are logged and left as they are.
                    if (field.getType() == int.class) {
                        String fieldName = field.getName();
                        // Example: field dialog_indulge in nested class layout becomes
                        // getIdentifier("dialog_indulge", "layout", package), which is 0 when no
                        // such resource exists.
                        int id = resources.getIdentifier(fieldName, resType, context.getPackageName());
                        // refSetValue catches its own errors, so one failed field does not stop
                        // the loop. An exception in RefR itself ends the whole pass.
                        refSetValue(fieldName, id, clazz);
                    } else {
                        LogUtil.i("field.getType() is not int.class" + field.getType());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("RefR error " + e.toString());
            e.printStackTrace();
        }

    }

    private static void refSetValue(String fieldName, Object value, Class clazz) {
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                // For a static field the target argument is ignored; value is the boxed id.
                field.set(clazz, value);
            } else {
                LogUtil.e("RefR error refSetValue field is null");
            }
        } catch (NoSuchFieldException e) {
            LogUtil.e("RefR error refSetValue NoSuchFieldException" + e.toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtil.e("RefR error refSetValue IllegalAccessException" + e.toString());
            e.printStackTrace();
        }
    }

}
