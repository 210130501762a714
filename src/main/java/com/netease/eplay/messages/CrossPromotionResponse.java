/*
 * Parses a cross-promotion reply into the reply code, the update time and a list of RecommendGames
 * ordered by Index; getType reports 71.
 */
package com.netease.eplay.messages;

import android.util.SparseArray;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.RecommendGames;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromotionResponse extends Message2 {
    public static final int TYPE = 71;

    public int result;
    public long updateTime;
    public ArrayList games;

    public CrossPromotionResponse(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // A missing Ret counts as 0, so the game list is parsed; any other value leaves
            // updateTime 0 and games null.
            result = jsonObj.optInt("Ret", 0);
            if (result == 0) {
                updateTime = jsonObj.optLong("UpdateTime", 0);
                JSONArray jsonGames = jsonObj.getJSONArray("CrossPromotion");
                // keyed by index so the list comes out sorted by it
                SparseArray sparseArray = new SparseArray();
                // All five fields of every entry are required; one missing field jumps to the
                // catch, which sets result to -1 and leaves games null.
                for (int i = 0; i < jsonGames.length(); i++) {
                    JSONObject jsonGame = jsonGames.getJSONObject(i);
                    RecommendGames game = new RecommendGames();
                    game.index = jsonGame.getInt("Index");
                    game.name = jsonGame.getString("Name");
                    game.icon = jsonGame.getString("Icon");
                    game.description = jsonGame.getString("Description");
                    game.download = jsonGame.getString("Download");
                    // A repeated Index keeps only the later entry, because SparseArray.append
                    // falls back to put, which replaces. Example: indexes 3, 1, 3 give two games,
                    // 1 then the last 3.
                    sparseArray.append(game.index, game);
                }
                ArrayList recommendGamesList = new ArrayList();
                for(int i=0;i<sparseArray.size();i++){
                    recommendGamesList.add(sparseArray.valueAt(i));
                }
                games = recommendGamesList;
            }
        } catch (JSONException e) {
            result = -1;
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
