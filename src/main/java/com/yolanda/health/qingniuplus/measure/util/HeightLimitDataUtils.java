/*
 * Seeds the height-limit table from a bundled asset only once. If the repository already holds
 * limits, nothing is read; otherwise the asset JSON becomes one HeightLimit per gender and month,
 * and the whole list is saved in a single call. Gson parses the asset text, and its "male" and
 * "female" objects are then re-parsed with org.json to walk their keys, so both keys must be
 * present.
 */
package com.yolanda.health.qingniuplus.measure.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yolanda.health.dbutils.height.HeightLimit;
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeightLimitDataUtils {

    /**
     * Joins the asset's lines with no separator, which is enough for JSON. On an IOException it
     * returns an empty string instead of throwing.
     */
    private static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                am.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";

        }
        return sb.toString();
    }

    public static List<HeightLimit> initLimitJson(Context context) {
        // A non-null query result means the limits are already stored, so this returns null rather
        // than a list.
        if(HeightDeviceRepositoryImpl.INSTANCE.queryHeightLimit() != null) {
            return null;
        }

        String jsonStr = getJson("baby_height_reference_table.json", context);
        JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
        JsonElement maleElement = jsonObject.getAsJsonObject("male");
        JsonElement femaleElement = jsonObject.getAsJsonObject("female");
        List<HeightLimit> list = new ArrayList<>();

        try {
            JSONObject jsonOb = new JSONObject(maleElement.toString());
            Iterator it = jsonOb.keys();
            while (it.hasNext()) {
                // Keys are months and values are limits; both are stripped of quotes and spaces
                // before parsing. For example, "12": "75.5" under male becomes gender 1, month 12,
                // limit 75.5.
                String key = String.valueOf(it.next()).replaceAll("\"", "").trim();
                String value = jsonOb.getString(key).replaceAll("\"", "").trim();

                HeightLimit limit = new HeightLimit();
                limit.setGender(1);
                limit.setLimitValue(Double.valueOf(value));
                limit.setMonth(Integer.valueOf(key));
                list.add(limit);
                System.out.println("key:---- " + key + ",value:------" + value);
            }

            JSONObject jsonOb1 = new JSONObject(femaleElement.toString());
            Iterator it1 = jsonOb1.keys();
            while (it1.hasNext()) {
                String key = String.valueOf(it1.next()).replaceAll("\"", "").trim();
                String value = jsonOb1.getString(key).replaceAll("\"", "").trim();

                HeightLimit limit = new HeightLimit();
                limit.setGender(0);
                limit.setLimitValue(Double.valueOf(value));
                limit.setMonth(Integer.valueOf(key));
                list.add(limit);
                System.out.println("key:---- " + key + ",value:------" + value);
            }
            // Saving happens only after both genders parse. A JSONException returns null with
            // nothing saved, and a NumberFormatException from a non-numeric key or value is not
            // caught here.
            HeightDeviceRepositoryImpl.INSTANCE.saveHeightLimit(list);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }
}
