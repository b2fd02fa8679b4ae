package com.alvolio.music.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.zdj.utils.MyLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city list from the asset city.json: a json array of
 * {city_name, city_number, citys: [{region, number}]}.
 */
public class ParseCityUtil {

    public static final String CITY_FILE = "city.json";

    /** The cities, or an empty list when the asset is missing or unreadable. */
    public static List<CityBean> parse(Context context) {
        List<CityBean> cities = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(CITY_FILE);
            Reader reader = new InputStreamReader(in, "UTF-8");
            cities = new Gson().fromJson(reader, new TypeToken<List<CityBean>>() {
            }.getType());
        } catch (IOException e) {
            MyLogUtil.e("ParseCityUtil", String.valueOf(e.getMessage()));
        } catch (JsonParseException e) {
            MyLogUtil.e("ParseCityUtil", String.valueOf(e.getMessage()));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return cities != null ? cities : new ArrayList<CityBean>();
    }
}
