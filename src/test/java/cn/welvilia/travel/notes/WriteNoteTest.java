package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.SearMyTravelDetailServlet;
import cn.welvilia.travel.platfrom.SearchMyTravelIndexServlet;
import cn.welvilia.travel.platfrom.SearchWordIndexServlet;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.myTravel.AddOrEditMyTravelActivity;
import cn.welvilia.travel.ui.activitys.word.WordFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

public class WriteNoteTest extends AppTest {
    @Test
    public void writeNoteWithPhotosAndPublish() throws Exception {
        String account = Notes.signIn("写手");
        Notes.mediaStore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_title_img_iv).performClick();
        popupButton(R.id.dialog_center_btn1); // 写游记
        popupButton(R.id.dialog_center_btn1); // 相机
        Notes.camera(main, 0xFF3366CC);
        AddOrEditMyTravelActivity editor = (AddOrEditMyTravelActivity) startNext();
        TextView place = editor.findViewById(R.id.my_travel_add_palce_txt);
        waitFor(() -> place.getText().toString().equals("中国浙江省杭州市西湖区北山街"));
        ViewGroup items = editor.findViewById(R.id.my_travel_add_container);
        input(items.getChildAt(0), "湖边走走");
        editor.findViewById(R.id.my_travel_add_photo_tv).performClick();
        Notes.gallery(editor, 0xFFCC6633);
        input(items.getChildAt(2), "断桥");
        editor.findViewById(R.id.my_travel_add_cammer_tv).performClick();
        Notes.camera(editor, 0xFF33CC66);
        input(items.getChildAt(4), "雷峰塔");
        fillIntroduction(editor, "3", "2", "800");
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("西湖三日");
        save(editor, R.id.toast_dialog_postive_btn); // 发布到看世界
        waitFor(() -> editor.isFinishing());
        assertEquals("保存成功！", lastToast());

        JSONArray mine = notes(account, "0");
        assertEquals(1, mine.size());
        JSONObject note = JSON.parseObject(Notes.post(SearMyTravelDetailServlet.ADDRESS,
                new SearMyTravelDetailServlet(mine.getJSONObject(0).getIntValue("uid")))).getJSONObject("info");
        assertEquals("湖边走走 &%&断桥 &%&雷峰塔 &%&", note.getString("content"));
        assertEquals("10101", note.getString("travelPwd"));
        assertEquals("2024-5-1 3 2 800 0 中国浙江省杭州市西湖区北山街", String.join(" ", note.getString("gotime"), note.getString("time"),
                note.getString("people"), note.getString("spend"), note.getString("isShare"), note.getString("location")));
        String files = "http://127.0.0.1:" + server.getPort() + "/files/image/" + account + "/travel/";
        String[] photos = note.getString("allImgUrl").split(";");
        assertEquals(2, photos.length);
        for (String url : new String[] {note.getString("titleImg"), photos[0], photos[1]}) {
            assertTrue(url, url.startsWith(files));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 100); // the JPEG the camera or gallery gave
            }
        }
        assertTrue(photos[0].endsWith("_camera_1.jpg") && photos[1].endsWith("_camera_2.jpg"));
        // the square shows it after a pull to refresh
        WordFragment.instance.onRefresh();
        waitFor(() -> texts(main.findViewById(R.id.word_index_listview)).contains("西湖三日"));
    }

    @Test
    public void eachMissingFieldIsToldAndNothingSentThenPrivateFoodNote() throws Exception {
        String account = Notes.signIn("食客");
        Notes.mediaStore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_title_img_iv).performClick();
        popupButton(R.id.dialog_center_btn2); // 写美食记
        popupButton(R.id.dialog_center_btn2); // 相册
        Notes.gallery(main, 0xFF996633);
        AddOrEditMyTravelActivity editor = (AddOrEditMyTravelActivity) startNext();
        TextView place = editor.findViewById(R.id.my_travel_add_palce_txt);
        waitFor(() -> place.getText().length() > 0);
        String[] told = {"好得也让人知道您去了几天嘛~", "好得也让人知道您什么时候出发嘛~", "好得也让人知道您几个人去嘛~",
                "好得也让人知道您花费多少嘛~", "游记内容怎么能空呢~", "游记标题怎么能空呢~"};
        int[] fields = {R.id.my_travel_introdution_days, R.id.my_travel_introdution_gotime, R.id.my_travel_introdution_people,
                R.id.my_travel_introdution_spend};
        for (int step = 0; step < told.length; step++) {
            save(editor, R.id.toast_dialog_postive_btn);
            assertEquals(told[step], lastToast());
            if (step < 4 && step != 1) input(editor.findViewById(fields[step]), R.id.common_imageedittxt_content, "1");
            if (step == 1) pickDate(editor);
            if (step == 4) input(((ViewGroup) editor.findViewById(R.id.my_travel_add_container)).getChildAt(0), "小笼包");
        }
        assertEquals(0, notes(account, "1").size());
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("杭州小吃");
        save(editor, R.id.toast_dialog_negative_btn); // 不发布
        waitFor(() -> editor.isFinishing());
        assertEquals("杭州小吃", notes(account, "1").getJSONObject(0).getString("title"));
        assertEquals(0, notes(account, "0").size());
        String square = Notes.post(SearchWordIndexServlet.ADDRESS, new SearchWordIndexServlet("1", 100, 1));
        assertFalse(square.contains("杭州小吃"));
    }

    static JSONArray notes(String account, String type) throws Exception {
        return JSON.parseObject(Notes.post(SearchMyTravelIndexServlet.ADDRESS, new SearchMyTravelIndexServlet(account, type))).getJSONArray("list");
    }

    static void popupButton(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    static void input(View box, String text) {
        input(box, R.id.my_travel_input_layout_et, text);
    }

    static void input(View box, int id, String text) {
        ((EditText) box.findViewById(id)).setText(text);
    }

    static void pickDate(AddOrEditMyTravelActivity editor) {
        editor.findViewById(R.id.my_travel_introdution_gotime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fillIntroduction(AddOrEditMyTravelActivity editor, String days, String people, String spend) {
        pickDate(editor);
        int[] ids = {R.id.my_travel_introdution_days, R.id.my_travel_introdution_people, R.id.my_travel_introdution_spend};
        String[] values = {days, people, spend};
        for (int i = 0; i < 3; i++) input(editor.findViewById(ids[i]), R.id.common_imageedittxt_content, values[i]);
    }

    /** The title bar's 保存, then the answer to "publish to the square?". */
    static void save(AddOrEditMyTravelActivity editor, int answer) {
        ((ViewGroup) editor.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
    }
}
