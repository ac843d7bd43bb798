/*
 * Reads the menu_indexes.json asset and returns the 'value' string of each entry in its
 * 'menu_indexes' array, in array order. readMenuIndexesJson loads the raw text, and
 * loadMenuIndexes parses it into the menuIndexes field, which it also returns.
 */
package app.data.parsers;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuIndexLoader {
    private Context context;

    private List<String> menuIndexes;

    public MenuIndexLoader(Context context) {
        this.context=context;
    }


    public String readMenuIndexesJson(){
        String json = null;

        try {

            InputStream is = context.getAssets().open("menu_indexes.json");

            // available() is taken as the whole asset size, and a single read fills the buffer,
            // which is then decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {

            ex.printStackTrace();

            // Null on a read failure.
            return null;
        }

        return json;

    }

    public List<String> loadMenuIndexes(){
        try {
            JSONObject data = new JSONObject(readMenuIndexesJson());
            JSONArray eventsArray = data.getJSONArray("menu_indexes");

            menuIndexes = new ArrayList<String>();
            for(int i =0 ; i < eventsArray.length() ; i++){
                JSONObject eventData = eventsArray.getJSONObject(i);
                Log.d("Details", eventData.getString("value"));

                String id = eventData.getString("value");

                menuIndexes.add(id);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // A JSON error on a later entry returns the entries read so far; an error before the list
        // is built leaves the field's previous value (null on a first call).
        return menuIndexes;
    }

}
