package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.MyTravelIndexBean;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.myTravel.MyTravelIndexActivity;
import cn.welvilia.travel.ui.activitys.myTravel.TravelInfoActivity;
import cn.welvilia.travel.ui.adapter.MyTravelTimeLayoutAdapter;

import com.baidu.mapapi.map.BaiduMap;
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
    static final String WEST_LAKE = "中国浙江省杭州市西湖区北山街", PALACE = "北京市东城区景山前街4号故宫博物院";

    @Test
    public void myNotesOnTimeLineAndTrackThenDetail() throws Exception {
        Notes.signIn("行者");
        Notes.addNote("0", "紫禁城", PALACE, "1");
        Notes.addNote("0", "湖光", WEST_LAKE, "0");
        Notes.addNote("1", "炸响铃", WEST_LAKE, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_title_btn4_tv).performClick();
        main.findViewById(R.id.personal_my_travel).performClick();
        MyTravelIndexActivity notes = (MyTravelIndexActivity) startNext();
        ListView timeLine = notes.findViewById(R.id.my_travel_index_lv_id);
        waitFor(() -> timeLine.getAdapter().getCount() == 3); // the map header and two notes
        assertEquals("我的游记", title(notes));
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < 3; i++) {
            MyTravelIndexBean note = ((MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg) timeLine.getItemAtPosition(i)).getBean();
            rows.add(note.getGotime() + " " + note.getTitle() + " " + note.getLocation());
        }
        assertEquals("[2024-5-1 湖光 " + WEST_LAKE + ", 2024-5-1 紫禁城 " + PALACE + "]", rows.toString());
        assertEquals("[30.245853,120.146283, 39.916345,116.397155]", track(notes).toString());
        assertEquals("[" + WEST_LAKE + ", " + PALACE + "]", labels(notes).toString());
        assertTrue(texts(timeLine.getChildAt(1)).contains("湖光"));
        timeLine.performItemClick(timeLine.getChildAt(1), 1, 1);
        Activity detail = startNext();
        assertEquals(TravelInfoActivity.class, detail.getClass());
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("湖光"));
        // my food notes
        main.findViewById(R.id.personal_my_eat).performClick();
        Activity food = startNext();
        waitFor(() -> texts(food.getWindow().getDecorView()).contains("炸响铃"));
        assertEquals("我的美食记", title(food));
    }

    /** Only the newest four are looked up; places not found or without a city are left out of the track. */
    @Test
    public void trackOfTheNewestFourPlacesFound() throws Exception {
        Notes.signIn("远足");
        for (String place : new String[] {"上海市黄浦区中山东一路外滩", PALACE, WEST_LAKE, "浙江省淳安县千岛湖", "火星市奥林匹斯山"})
            Notes.addNote("0", place, place, "0");
        Activity notes = Robolectric.buildActivity(MyTravelIndexActivity.class,
                new android.content.Intent().putExtra("type", "0")).setup().get();
        waitFor(() -> track(notes) != null);
        assertEquals("[30.245853,120.146283, 39.916345,116.397155]", track(notes).toString());
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.base_title_tv)).getText().toString();
    }

    static BaiduMap map(Activity notes) {
        return ((MapView) notes.findViewById(R.id.my_travel_index_mv)).getMap();
    }

    /** The track's points, or null while none is drawn. */
    static List<String> track(Activity notes) {
        for (Overlay o : map(notes).getOverlays())
            if (o.getOptions() instanceof PolylineOptions) {
                List<String> points = new ArrayList<>();
                for (LatLng p : ((PolylineOptions) o.getOptions()).getPoints()) points.add(p.latitude + "," + p.longitude);
                return points;
            }
        return null;
    }

    static List<String> labels(Activity notes) {
        List<String> labels = new ArrayList<>();
        for (Overlay o : map(notes).getOverlays())
            if (o.getOptions() instanceof TextOptions) labels.add(((TextOptions) o.getOptions()).getText());
        return labels;
    }
}
