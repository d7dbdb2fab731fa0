/*
 * Holds one start/end span and converts a JSON array of such objects into a list of spans.
 */
package app.live.timeline;

import com.aliyun.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineInfo {
    private static final String TAG = "TimeLineInfo";
    public long start;
    public long end;

    /**
     * Null input returns null rather than an empty list. An element that is not a JSON object
     * makes getJSONObject throw and is skipped, so the list keeps input order but can be shorter
     * than the array.
     */
    public static List<TimeLineInfo> parseList(JSONArray timeline) {
        if(timeline == null){
            return null;
        }
        List<TimeLineInfo> timeLineInfos = new ArrayList<>();

        int len = timeline.length();

        for (int i = 0; i < len; i++) {

            try {
                JSONObject jsonObject = timeline.getJSONObject(i);
                TimeLineInfo timeLineInfo= parse(jsonObject);
                if(timeLineInfo != null){
                    timeLineInfos.add(timeLineInfo);
                }
            } catch (JSONException e) {
            }
        }
        return timeLineInfos;
    }

    /**
     * A null object yields null, which parseList leaves out; otherwise start and end are read
     * separately, with no check between them.
     */
    private static TimeLineInfo parse(JSONObject jsonObject) {
        if(jsonObject == null){
            return null;
        }

        TimeLineInfo timeLineInfo = new TimeLineInfo();

        timeLineInfo.start = JsonUtils.getLong(jsonObject, "start");
        timeLineInfo.end = JsonUtils.getLong(jsonObject, "end");
        return timeLineInfo;
    }
}
