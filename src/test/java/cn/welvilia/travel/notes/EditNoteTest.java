/*
 * Edits a food note through EditMyTravelActivity, deletes it from the list of the account's food
 * notes, and checks each result against the note read back from the server. foodNote() must run
 * first: it signs in and fills title and yellow, which later assertions compare with. Every editor
 * goes through shown(), which points box at the container of editable items. text(i) and the long
 * presses index into that container. Saves are made with the title bar's right button, and
 * refusals are read from the last toast.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.MyTravelInfoBean;
import cn.welvilia.travel.platfrom.SearMyTravelDetailServlet;
import cn.welvilia.travel.ui.activitys.myTravel.EditMyTravelActivity;
import cn.welvilia.travel.ui.activitys.myTravel.MyTravelIndexActivity;
import cn.welvilia.travel.ui.activitys.myTravel.TravelInfoActivity;
import cn.welvilia.travel.ui.widget.ImageEditText;
import cn.welvilia.travel.ui.widget.MyTravelEditText;
import cn.welvilia.travel.ui.widget.MyTravelImageView;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/** Editing one's own note (EditMyTravelActivity) and deleting it from my notes. */
public class EditNoteTest extends AppTest {
    /**
     * Values returned by stored() for the title photo and the third photo. They are kept to check
     * which photos survive an edit.
     */
    String title, yellow;
    /**
     * Reset by shown() for every editor, so it always belongs to the editor opened last.
     */
    ViewGroup box;

    /** A food note of a new account: a text, then three photos each with its caption. */
    int foodNote() throws Exception {
        signIn("食客");
        title = stored("e/t_titleImg.jpg", 0x00ff00);
        yellow = stored("e/y_camera_3.jpg", 0xffff00);
        // The content holds one text segment per item, each ending with "&%&". The photo list
        // joins the three stored photos with ";" and ends with a trailing ";".
        return addNote("1", "西湖醋鱼", "杭州西湖", "0", title, "早饭 &%&红 &%&蓝 &%&黄 &%&", stored("e/r_camera_1.jpg", 0xff0000)
                + ";" + stored("e/b_camera_2.jpg", 0x0000ff) + ";" + yellow + ";", "1010101");
    }

    static MyTravelInfoBean detail(int uid) throws Exception {
        // Reads the note back from the server, so assertions see what was really saved and not
        // what the screen shows.
        return JsonUtil.json2bean(post(SearMyTravelDetailServlet.ADDRESS, new SearMyTravelDetailServlet(uid)),
                SearMyTravelDetailServlet.SearMyTravelDetailServletRsp.class).getInfo();
    }

    /** The editor as the detail's "编辑" opens it. */
    Activity editor(int uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyTravelActivity.class)
                .putExtra("info", detail(uid)).putExtra("flag", 1);
        return shown(Robolectric.buildActivity(EditMyTravelActivity.class, intent).setup().get());
    }

    Activity shown(Activity editor) {
        box = editor.findViewById(R.id.my_travel_add_container);
        return editor;
    }

    /** A photo from the gallery. */
    static void pickPhoto(Activity editor) throws Exception {
        editor.findViewById(R.id.my_travel_add_photo_tv).performClick();
        gallery(editor, 48, 32);
    }

    static void save(Activity editor) {
        ((ViewGroup) editor.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
    }

    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_dialog_postive_btn).performClick();
    }

    MyTravelEditText text(int i) {
        // The cast fails if child i is not a MyTravelEditText.
        return (MyTravelEditText) box.getChildAt(i);
    }

    @Test
    public void editOwnFoodNoteFromItsDetailThenDeleteIt() throws Exception {
        int uid = foodNote();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelInfoActivity.class).putExtra("uid", uid).putExtra("type", "1");
        TravelInfoActivity detail = Robolectric.buildActivity(TravelInfoActivity.class, intent).setup().get();
        ViewGroup right = detail.findViewById(R.id.base_title_right);
        // The title bar's button is added only after the detail has loaded, so the test waits for
        // it.
        waitFor(() -> right.getChildCount() > 0);
        assertEquals("[编辑]", texts(right).toString());
        right.getChildAt(0).performClick();
        // The detail closes itself when it opens the editor, and startNext() then returns that
        // editor.
        assertTrue(detail.isFinishing());
        Activity editor = shown(startNext());
        // After the first deletion the children have shifted, so the second long press at index 2
        // reaches the next photo. Child 3 then still holds a photo.
        box.getChildAt(1).performLongClick();  // the first photo goes, then the next one
        yes();
        box.getChildAt(2).performLongClick();
        yes();
        assertTrue(box.getChildAt(3) instanceof MyTravelImageView);
        // An emptied text is dropped on save: 红 is missing from the saved content below.
        text(1).setInputTxt("");  // an emptied text box goes
        editor.findViewById(R.id.my_travel_add_txt_tv).performClick();
        // The new text box is appended last, so it is found at the final index.
        text(box.getChildCount() - 1).setInputTxt("晚饭");
        pickPhoto(editor);
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("西湖美食");
        ((ImageEditText) editor.findViewById(R.id.my_travel_introdution_days)).setContentTxt("4");
        ((CheckBox) editor.findViewById(R.id.my_travel_is_share_cb)).setChecked(false);
        save(editor);
        waitFor(editor::isFinishing);
        assertEquals("修改成功！！", lastToast());
        MyTravelInfoBean note = detail(uid);
        assertEquals("西湖美食 4 1 1 " + title, note.getTitle() + " " + note.getTime() + " " + note.getType() + " " + note.getIsShare()
                + " " + note.getTitleImg());
        // What remains is 早饭, 蓝 and 黄, followed by the new 晚饭 and an empty segment for the photo
        // picked after it.
        assertEquals("早饭 &%&蓝 &%&黄 &%&晚饭&%& &%& 1101101", note.getContent() + " " + note.getTravelPwd());
        String[] photos = note.getAllImgUrl().split(";");
        // Two photos remain: the third original one, then the new one. The new photo's address
        // must answer 200, so it was uploaded.
        assertEquals(yellow + " 2", photos[0] + " " + photos.length);
        assertEquals(200, ((HttpURLConnection) new URL(photos[1]).openConnection()).getResponseCode());

        intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelIndexActivity.class).putExtra("type", "1");  // my food notes
        ListView list = Robolectric.buildActivity(MyTravelIndexActivity.class, intent).setup().get().findViewById(R.id.my_travel_index_lv_id);
        // Two rows: the list's first row, then the single food note.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(1)).contains("西湖美食"));
        list.getChildAt(1).findViewById(R.id.holder).performClick();
        yes();
        waitFor(() -> "删除成功".equals(lastToast()));
        // Only the first row remains after the note is deleted.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("refused: 游记不存在", post(SearMyTravelDetailServlet.ADDRESS, new SearMyTravelDetailServlet(uid)));
    }

    @Test
    public void eachMissingFieldIsRefusedAndNothingSent() throws Exception {
        int uid = foodNote();
        Activity editor = editor(uid);
        int[] fields = {R.id.my_travel_introdution_days, R.id.my_travel_introdution_people, R.id.my_travel_introdution_spend};
        String[] toasts = {"您去了几天", "您几个人去", "您花费多少"};
        // Each round empties one field, saves, checks its toast, and then refills it. The next
        // round's refusal is therefore caused by the next field, which shows the order of checks:
        // days, people, spend.
        for (int i = 0; i < fields.length; i++) {
            ImageEditText field = editor.findViewById(fields[i]);
            field.setContentTxt("");
            save(editor);
            assertEquals("好得也让人知道" + toasts[i] + "嘛~", lastToast());
            field.setContentTxt("5");
        }
        for (int i : new int[] {0, 1, 2, 3}) text(i).setInputTxt("");  // every text emptied, first to last
        // A new text box left blank does not count as content either.
        editor.findViewById(R.id.my_travel_add_txt_tv).performClick();  // and a new one left blank
        save(editor);
        assertEquals("游记内容怎么能空呢~", lastToast());
        text(box.getChildCount() - 1).setInputTxt("好吃");
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("");
        save(editor);
        // The content has been refilled, so now only the empty title is refused.
        assertEquals("游记标题怎么能空呢~", lastToast());
        // Lets queued work run before checking that nothing finished and that the server still has
        // the original content, which shows no save was sent.
        waitFor(() -> true);
        assertFalse(editor.isFinishing());
        assertEquals("早饭 &%&红 &%&蓝 &%&黄 &%&", detail(uid).getContent());
    }

    @Test
    public void elevenNewPhotosKeepTheirNumbers() throws Exception {
        int uid = foodNote();
        Activity editor = editor(uid);
        for (int i = 0; i < 11; i++) pickPhoto(editor);  // numbered 3 to 13
        save(editor);
        waitFor(editor::isFinishing);
        // Three original photos plus eleven new ones make 14 distinct addresses. Any two new
        // photos sharing a number would collapse into one entry in the set.
        assertEquals(14, new HashSet<>(Arrays.asList(detail(uid).getAllImgUrl().split(";"))).size());
    }

    /** A picker's provider with no row for the picture it answers (the picture is gone). */
    public static class NoRow extends MediaStoreProvider {
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns, so any lookup of the picture finds no
            // row.
            return new MatrixCursor(projection);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: no file decodes to no picture
    public void aPictureThePickerHasNoRowForIsSkipped() throws Exception {
        Activity editor = editor(foodNote());
        Robolectric.setupContentProvider(NoRow.class, "gone");
        int items = box.getChildCount();
        editor.findViewById(R.id.my_travel_add_photo_tv).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1")));
        // The answer added nothing to the editor.
        assertEquals(items, box.getChildCount());
    }

    @Test
    public void aSaveTheServerFailsCanBeRetried() throws Exception {
        int uid = foodNote();
        Activity editor = editor(uid);
        pickPhoto(editor);
        // Every request made with this key now fails, until it is set back below.
        SharedPreferenceUtil.putString("HTTP_SERVER_INDEX_KEY", "Gone");  // the server answers 404
        save(editor);
        waitFor(() -> "网络连接失败，请稍后重新访问".equals(lastToast()));
        // The waiting dialog is closed after the failure, so the user can save again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());  // the wait is over
        SharedPreferenceUtil.putString("HTTP_SERVER_INDEX_KEY", "TravelsServer");
        save(editor);
        waitFor(editor::isFinishing);
        MyTravelInfoBean note = detail(uid);
        // The retry saved only once: one empty segment and one photo are added for the single
        // picked photo, giving 3 + 1 = 4 photos.
        assertEquals("早饭 &%&红 &%&蓝 &%&黄 &%& &%& 4", note.getContent() + " " + note.getAllImgUrl().split(";").length);
    }

}
