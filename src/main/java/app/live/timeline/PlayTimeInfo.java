/*
 * Turns a time response into the current time and a list of time spans parsed by TimeLineInfo.
 */
package app.live.timeline;

import com.aliyun.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayTimeInfo {
    private static final String TAG = "PlayTimeInfo";
    public long current;
    public List<TimeLineInfo> timeline;

    /**
     * Null input gives current 0 and timeline null. If the timeline key is missing or not an
     * array, getJSONArray throws, current is kept and timeline stays null.
     */
    public static PlayTimeInfo fromJson(JSONObject result) {

        PlayTimeInfo timeInfo = new PlayTimeInfo();

        if(result == null){
            return timeInfo;
        }

        timeInfo.current = JsonUtils.getLong(result, "current");

        try{
            timeInfo.timeline = TimeLineInfo.parseList(result.getJSONArray("timeline"));
        } catch (JSONException e) {
        }

        return timeInfo;
    }
}
