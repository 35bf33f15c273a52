/*
 * Checks the "my notes" screens for one account. Notes are seeded with real addresses, and the
 * list is opened from the personal tab of MainActivity or built directly. The tests check the time
 * line's rows, which come after a first row holding the map. They also check the track drawn on
 * the Baidu map, then that clicking a note opens its detail and that the food notes have their own
 * list. track() turns the map's overlays into strings: polyline points as "latitude,longitude",
 * followed by the text labels.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.MyTravelIndexBean;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.myTravel.MyTravelIndexActivity;
import cn.welvilia.travel.ui.activitys.myTravel.TravelInfoActivity;
import cn.welvilia.travel.ui.adapter.MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MyNotesTest extends AppTest {
    /**
     * Addresses used both as notes' locations and as the labels expected on the track.
     */
    static final String WEST_LAKE = "中国浙江省杭州市西湖区北山街", PALACE = "北京市东城区景山前街4号故宫博物院";

    @Test
    public void myNotesOnTimeLineAndTrackThenDetail() throws Exception {
        signIn("行者");
        addNote("0", "紫禁城", PALACE, "1");
        addNote("0", "湖光", WEST_LAKE, "0");
        addNote("1", "炸响铃", WEST_LAKE, "0");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_title_btn4_tv).performClick();
        main.findViewById(R.id.personal_my_travel).performClick();
        Activity notes = startNext();
        ListView timeLine = notes.findViewById(R.id.my_travel_index_lv_id);
        // Three rows: the map and the two travel notes. The food note belongs to the other list.
        waitFor(() -> timeLine.getCount() == 3); // the map, then the notes
        assertEquals("我的游记", ((TextView) notes.findViewById(R.id.base_title_tv)).getText().toString());
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the map row.
        for (int i = 1; i < 3; i++) {
            MyTravelIndexBean note = ((MyTravelIndexBeanMsg) timeLine.getItemAtPosition(i)).getBean();
            rows.add(note.getGotime() + " " + note.getTitle() + " " + note.getLocation());
        }
        // 湖光 comes before 紫禁城 although it was added later, so the time line is newest first.
        assertEquals("[2016-5-1 湖光 " + WEST_LAKE + ", 2016-5-1 紫禁城 " + PALACE + "]", rows.toString());
        // The track runs newest first as well: the West Lake point, then the Palace point, then
        // their two labels in the same order.
        assertEquals("[30.245853,120.146283, 39.916345,116.397155, " + WEST_LAKE + ", " + PALACE + "]", track(notes).toString());
        assertTrue(texts(timeLine.getChildAt(1)).contains("湖光"));
        // Row 0 must start nothing, so the next startNext() returns the activity opened by row 1.
        timeLine.performItemClick(timeLine.getChildAt(0), 0, 0); // the map is no note
        timeLine.performItemClick(timeLine.getChildAt(1), 1, 1);
        Activity detail = startNext();
        assertEquals(TravelInfoActivity.class, detail.getClass());
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("湖光"));
        TextView count = detail.findViewById(R.id.my_travel_info_get_com_btn_id);
        // Waits until the detail's comment count reads 0.
        waitFor(() -> count.getText().toString().equals("0 评论")); // its last reply is in
        main.findViewById(R.id.personal_my_eat).performClick();
        Activity food = startNext();
        waitFor(() -> texts(food.getWindow().getDecorView()).containsAll(List.of("我的美食记", "炸响铃")));
    }

    /** The newest four are looked up; places not found or without a city stay off the track. */
    @Test
    public void trackOfTheNewestFourPlacesFound() throws Exception {
        signIn("远足");
        // Five notes in this order, each titled by its own place. The 外滩 note is the oldest and so
        // falls outside the newest four, and two of those four are left off. Only West Lake and
        // the Palace end up on the track.
        for (String place : new String[] {"上海市黄浦区中山东一路外滩", PALACE, WEST_LAKE, "浙江省淳安县千岛湖", "火星市奥林匹斯山"})
            addNote("0", place, place, "0");
        Activity notes = Robolectric.buildActivity(MyTravelIndexActivity.class, new Intent().putExtra("type", "0")).setup().get();
        // The track appears only once the places have been looked up, so the test waits for it.
        waitFor(() -> !track(notes).isEmpty());
        assertEquals("[30.245853,120.146283, 39.916345,116.397155, " + WEST_LAKE + ", " + PALACE + "]", track(notes).toString());
    }

    /** The track on the map: its points, then the places' labels. */
    static List<String> track(Activity notes) {
        List<String> points = new ArrayList<>(), labels = new ArrayList<>();
        for (Overlay o : ((MapView) notes.findViewById(R.id.my_travel_index_mv)).getMap().getOverlays())
            if (o.getOptions() instanceof PolylineOptions)
                for (LatLng p : ((PolylineOptions) o.getOptions()).getPoints()) points.add(p.latitude + "," + p.longitude);
            else if (o.getOptions() instanceof TextOptions) labels.add(((TextOptions) o.getOptions()).getText());
        // Labels are put after all points, whatever order the overlays come in, so the result's
        // order stays fixed.
        points.addAll(labels);
        return points;
    }
}
