/*
 * Writes notes through the editor as a user would, then checks what was stored by calling the
 * server's own query servlets. The flow goes from the "+" menu through the kind of note and a
 * title photo to an editor whose place has been located. The required fields are then typed or
 * picked, and 保存 is tapped along with an answer to the publish question. The tests cover a full
 * note with photos, ten photos kept in order, a save the server fails, and each missing field
 * reported in turn.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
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
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

public class WriteNoteTest extends AppTest {
    @Test
    public void writeNoteWithPhotosAndPublish() throws Exception {
        // The returned account is used to query the server for this user's notes.
        String account = signIn("写手");
        MainActivity main = start(MainActivity.class);
        AddOrEditMyTravelActivity editor = open(main, R.id.dialog_center_btn1); // 写游记, title photo by camera
        input(editor, 0, "湖边走走");
        // Items alternate between text box and photo. Item 0 is the first text; adding a gallery
        // photo makes 1 the photo and 2 a new text box, and the camera photo becomes 3 with text
        // at 4.
        editor.findViewById(R.id.my_travel_add_photo_tv).performClick();
        gallery(editor, 48, 32);
        input(editor, 2, "断桥");
        editor.findViewById(R.id.my_travel_add_cammer_tv).performClick();
        camera(editor, 48, 32);
        input(editor, 4, "雷峰塔");
        fill(editor, "西湖三日");
        save(editor, R.id.toast_dialog_postive_btn); // 发布到看世界
        // Waiting for the editor to finish orders the toast and server checks after the save.
        waitFor(() -> editor.isFinishing());
        assertEquals("保存成功！", lastToast());

        JSONArray mine = notes(account, "0");
        // The first note in this account's travel list is fetched in full by its uid.
        JSONObject note = JSON.parseObject(post(SearMyTravelDetailServlet.ADDRESS,
                new SearMyTravelDetailServlet(mine.getJSONObject(0).getIntValue("uid")))).getJSONObject("info");
        StringBuilder values = new StringBuilder();
        // Eight stored fields are joined with '|' so one assertion covers them all. "time" holds
        // the days typed in fill(), and each paragraph is followed by " &%&".
        for (String key : new String[] {"content", "travelPwd", "gotime", "time", "people", "spend", "isShare", "location"})
            values.append(note.getString(key)).append('|');
        assertEquals("湖边走走 &%&断桥 &%&雷峰塔 &%&|10101|2024-5-1|3|2|800|0|中国浙江省杭州市西湖区北山街|", values.toString());
        String[] photos = note.getString("allImgUrl").split(";");
        // The gallery photo and the camera photo are both stored under _camera_N names, numbered
        // in the order they were added.
        assertTrue(photos[0].endsWith("_camera_1.jpg") && photos[1].endsWith("_camera_2.jpg") && photos.length == 2);
        for (String url : new String[] {note.getString("titleImg"), photos[0], photos[1]}) {
            // Every image, the title photo included, sits under this account's travel folder on
            // the server and can be downloaded.
            assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/files/image/" + account + "/travel/"));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 100); // the photo, as stored
            }
        }
        WordFragment.instance.onRefresh(); // pull to refresh: the square shows it
        // The published note appears on the square after a refresh.
        waitFor(() -> texts(main.findViewById(R.id.word_index_listview)).contains("西湖三日"));
    }

    @Test
    public void tenPhotosAreSavedInTheOrderAdded() throws Exception {
        String account = signIn("摄影");
        AddOrEditMyTravelActivity editor = open(start(MainActivity.class), R.id.dialog_center_btn1);
        input(editor, 0, "十张");
        for (int i = 0; i < 10; i++) {
            editor.findViewById(R.id.my_travel_add_cammer_tv).performClick();
            camera(editor, 48, 32);
        }
        fill(editor, "十张照片");
        save(editor, R.id.toast_dialog_postive_btn);
        waitFor(() -> editor.isFinishing());
        String[] photos = JSON.parseObject(post(SearMyTravelDetailServlet.ADDRESS, new SearMyTravelDetailServlet(
                notes(account, "0").getJSONObject(0).getIntValue("uid")))).getJSONObject("info").getString("allImgUrl").split(";");
        assertEquals(10, photos.length);
        // The i-th saved URL ends with _camera_(i+1).jpg, so the first ends _camera_1.jpg and the
        // tenth _camera_10.jpg.
        for (int i = 0; i < 10; i++) assertTrue(photos[i], photos[i].endsWith("_camera_" + (i + 1) + ".jpg"));
    }

    @Test
    public void aSaveTheServerFailsEndsTheWait() throws Exception {
        signIn("断线");
        AddOrEditMyTravelActivity editor = open(start(MainActivity.class), R.id.dialog_center_btn1);
        input(editor, 0, "湖边");
        fill(editor, "西湖");
        // Only the server key changes, and only after the form is complete, so the save passes the
        // field checks and fails at the request.
        SharedPreferenceUtil.putString("HTTP_SERVER_INDEX_KEY", "Gone");  // the server answers 404
        save(editor, R.id.toast_dialog_postive_btn);
        waitFor(() -> "网络连接失败，请稍后重新访问".equals(lastToast()));
        // The waiting dialog is dismissed on failure rather than left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachMissingFieldIsToldAndNothingSentThenPrivateFoodNote() throws Exception {
        String account = signIn("食客");
        AddOrEditMyTravelActivity editor = open(start(MainActivity.class), R.id.dialog_center_btn2);
        // The messages come in the order the editor checks its fields: days, departure date,
        // people, spend, content, title.
        String[] told = {"好得也让人知道您去了几天嘛~", "好得也让人知道您什么时候出发嘛~", "好得也让人知道您几个人去嘛~",
                "好得也让人知道您花费多少嘛~", "游记内容怎么能空呢~", "游记标题怎么能空呢~"};
        // Each round saves with one field still missing, expects that field's message, then fills
        // exactly that field, so the next save reaches the next check. save() answers the latest
        // dialog, so the publish question is asked before the checks run.
        for (int step = 0; step < told.length; step++) {
            save(editor, R.id.toast_dialog_postive_btn);
            assertEquals(told[step], lastToast());
            if (step == 0) field(editor, R.id.my_travel_introdution_days, "1");
            if (step == 1) pickDate(editor);
            if (step == 2) field(editor, R.id.my_travel_introdution_people, "1");
            if (step == 3) field(editor, R.id.my_travel_introdution_spend, "50");
            if (step == 4) input(editor, 0, "小笼包");
        }
        // None of the six refused saves stored a food note.
        assertEquals(0, notes(account, "1").size());
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("杭州小吃");
        save(editor, R.id.toast_dialog_negative_btn); // 不发布
        waitFor(() -> editor.isFinishing());
        // Not publishing still stores the note in the user's own food list (type "1"). It stays
        // out of the travel list and out of the square's food query.
        assertEquals("杭州小吃", notes(account, "1").getJSONObject(0).getString("title"));
        assertEquals(0, notes(account, "0").size());
        assertFalse(post(SearchWordIndexServlet.ADDRESS, new SearchWordIndexServlet("1", 100, 1)).contains("杭州小吃"));
    }

    /** "+" → note (btn1) or food note (btn2) → title photo (btn1 camera, btn2 gallery) → the editor, located. */
    static AddOrEditMyTravelActivity open(MainActivity main, int kind) throws Exception {
        // The "+" in the title bar opens the first popup.
        main.findViewById(R.id.main_title_img_iv).performClick();
        for (int i = 0; i < 2; i++)
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(kind).performClick();
        // The photo result goes to MainActivity; only afterwards is the editor taken as the next
        // started activity.
        if (kind == R.id.dialog_center_btn1) camera(main, 48, 32);
        else gallery(main, 48, 32);
        AddOrEditMyTravelActivity editor = (AddOrEditMyTravelActivity) startNext();
        TextView place = editor.findViewById(R.id.my_travel_add_palce_txt);
        // The editor fills in the place on its own. Waiting here means every test starts located,
        // and this is the place the stored note's location field shows.
        waitFor(() -> place.getText().toString().equals("中国浙江省杭州市西湖区北山街"));
        return editor;
    }

    static JSONArray notes(String account, String type) throws Exception {
        // Type "0" lists travel notes and "1" lists food notes, as the tests compare.
        return JSON.parseObject(post(SearchMyTravelIndexServlet.ADDRESS, new SearchMyTravelIndexServlet(account, type))).getJSONArray("list");
    }

    /** Types into the text box or caption at this place of the editor's items. */
    static void input(AddOrEditMyTravelActivity editor, int item, String text) {
        // Each item of the container has its own my_travel_input_layout_et, whether it is a text
        // box or a photo caption.
        ViewGroup items = editor.findViewById(R.id.my_travel_add_container);
        ((EditText) items.getChildAt(item).findViewById(R.id.my_travel_input_layout_et)).setText(text);
    }

    static void field(AddOrEditMyTravelActivity editor, int id, String text) {
        ((EditText) editor.findViewById(id).findViewById(R.id.common_imageedittxt_content)).setText(text);
    }

    /** The departure date, days 3, people 2, spend 800 and the title. */
    static void fill(AddOrEditMyTravelActivity editor, String title) {
        pickDate(editor);
        int[] fields = {R.id.my_travel_introdution_days, R.id.my_travel_introdution_people, R.id.my_travel_introdution_spend};
        // The arrays are index-aligned, so fields[i] receives the i-th value.
        for (int i = 0; i < 3; i++) field(editor, fields[i], new String[] {"3", "2", "800"}[i]);
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText(title);
    }

    static void pickDate(AddOrEditMyTravelActivity editor) {
        editor.findViewById(R.id.my_travel_introdution_gotime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here start at 0, so 4 is stored as month 5 in gotime.
        picker.updateDate(2024, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date's listener update the form before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title bar's 保存, then the answer to "publish to the square?". */
    static void save(AddOrEditMyTravelActivity editor, int answer) {
        ((ViewGroup) editor.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        // The answer is looked up on the latest dialog, so no other dialog may open between the
        // tap and this lookup.
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
    }
}
