/*
 * Turns a request object's fields into request parameters, either as a JSON string through Gson or
 * as a name-to-value map built by reflection. Subclasses declare their parameters as fields. The
 * map methods read only the fields declared on the runtime class and on its direct superclass, and
 * skip the three names held in the constants below; the varargs variant also skips the names the
 * caller lists. Values are turned into strings with String.valueOf, and a LinkedHashMap keeps
 * subclass fields ahead of superclass fields, each in the order getDeclaredFields returns them.
 */
package com.alvolio.music.base;

import android.text.TextUtils;

import com.alvolio.music.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest
{
    /**
     * These are field names left out of every map the reflection methods build; they are compared
     * with Field.getName() and never read as values.
     */
    private static final String url = "url";
    private static final String $change = "$change";
    private static final String serialVersionUID = "serialVersionUID";

    public String getJsonParams()
    {
        String json = CommonUtils.getGson().toJson(this);

        // Gson serializes the runtime subclass, so its fields appear in the JSON; by default it
        // leaves out static and transient fields, which getMapParams does not. TextUtils.isEmpty
        // turns a null or empty result into "".
        return TextUtils.isEmpty(json) ? "" : json;
    }

    /**
     * Example: a subclass that declares int page = 1 and String name = null, with BaseRequest as
     * its superclass, yields {page="1", name="null"}. BaseRequest's own declared fields are the
     * three excluded constants, so the superclass loop adds nothing.
     */
    public Map<String,String> getMapParams()
    {

        Class<? extends BaseRequest> aClass = this.getClass();

        Class<?> superclass = aClass.getSuperclass();

        Field[] declaredFields2 = aClass.getDeclaredFields();

        Field[] declaredFields = superclass.getDeclaredFields();

        // getDeclaredFields returns an empty array, not null, so the length test decides. With no
        // subclass fields the method still reads the superclass fields, and it returns a fresh
        // empty map only when both arrays are empty.
        if(declaredFields2 == null || declaredFields2.length == 0 ) {
            if(declaredFields.length != 0)
            {

            }else
            {
                return new LinkedHashMap<>();
            }
        }

        Map<String,String> params = new LinkedHashMap<>();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        try {
            for (Field field : declaredFields2)
            {
                // setAccessible lets private fields be read. Static fields are read as well, so
                // any static field not named in the exclusions is added with its current value.
                field.setAccessible(true);
                if(field.getName().equals(url) || field.getName().equals($change) || field.getName().equals(serialVersionUID))
                {
                    continue;
                }
                //map赋值
                params.put(field.getName(), String.valueOf(field.get(this)));

                //字符串拼接赋值
                if(index == 0)
                {
                    sb.append(field.getName())
                                .append("=")
                                .append(String.valueOf(field.get(this)));
                }else
                {
                    sb.append("&")
                                .append(field.getName())
                                .append("=")
                                .append(String.valueOf(field.get(this)));
                }

                index++;
            }

            // Superclass fields are added after the subclass ones. A superclass field with the
            // same name as a subclass field replaces that entry's value but keeps its earlier
            // position in the map.
            for(Field field:declaredFields)
            {
                field.setAccessible(true);
                if(field.getName().equals(url) || field.getName().equals($change) || field.getName().equals(serialVersionUID))
                {
                    continue;
                }
                //map赋值
                params.put(field.getName(), String.valueOf(field.get(this)));

                //字符串拼接赋值
                if(index == 0)
                {
                    sb.append(field.getName())
                            .append("=")
                            .append(String.valueOf(field.get(this)));
                }else
                {
                    sb.append("&")
                            .append(field.getName())
                            .append("=")
                            .append(String.valueOf(field.get(this)));
                }

                index++;
            }
        } catch (IllegalAccessException e) {
            // Either exception stops both loops at the failing field, and the entries added up to
            // that point are returned as a partial map instead of an error.
            e.printStackTrace();
        }catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }

        return params;

    }

    /**
     * Unlike getMapParams(), this returns null rather than an empty map when the runtime class
     * declares no fields, even if its superclass does, so callers must check for null.
     */
    public Map<String,String> getMapParams(String... fieldName)
    {

        Class<? extends BaseRequest> aClass = this.getClass();

        Class<?> superclass = aClass.getSuperclass();

        Field[] declaredFields2 = aClass.getDeclaredFields();

        Field[] declaredFields = superclass.getDeclaredFields();

        if(declaredFields2 == null || declaredFields2.length == 0 ) {
            return null;
        }

        Map<String,String> params = new LinkedHashMap<>();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        try {
            for (Field field : declaredFields2)
            {
                field.setAccessible(true);
                // In the subclass loop the fixed exclusions and the given names are skipped; the
                // superclass loop below keeps the fixed exclusions.
                if(field.getName().equals(url) || field.getName().equals($change) || field.getName().equals(serialVersionUID) || equalsFieldNames(field.getName(),fieldName) )
                {
                    continue;
                }
                //map赋值
                params.put(field.getName(), String.valueOf(field.get(this)));

                //字符串拼接赋值
                if(index == 0)
                {
                    sb.append(field.getName())
                            .append("=")
                            .append(String.valueOf(field.get(this)));
                }else
                {
                    sb.append("&")
                            .append(field.getName())
                            .append("=")
                            .append(String.valueOf(field.get(this)));
                }

                index++;
            }

            for(Field field:declaredFields)
            {
                field.setAccessible(true);
                if(field.getName().equals(url) || field.getName().equals($change) || field.getName().equals(serialVersionUID))
                {
                    continue;
                }
                //map赋值
                params.put(field.getName(), String.valueOf(field.get(this)));

                //字符串拼接赋值
                if(index == 0)
                {
                    sb.append(field.getName())
                            .append("=")
                            .append(String.valueOf(field.get(this)));
                }else
                {
                    sb.append("&")
                            .append(field.getName())
                            .append("=")
                            .append(String.valueOf(field.get(this)));
                }

                index++;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }

        return params;

    }

    /**
     * Returns true when filedName equals any entry; the scan has no early exit, so duplicates do
     * not change the result. A call with no arguments binds to the no-argument overload, but an
     * explicit null array throws NullPointerException at length, and the catch clauses around the
     * call do not catch it.
     */
    private boolean equalsFieldNames(String filedName, String...fieldNames)
    {
        boolean flag = false;
        for(int i= 0;i<fieldNames.length;i++)
        {
            if(filedName.equals(fieldNames[i]))
            {
                flag = true;
            }
        }
        return flag;
    }
}
