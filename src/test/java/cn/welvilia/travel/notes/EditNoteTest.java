package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** J11: the editor of one's own note (EditMyTravelActivity) and deleting a note from my notes. */
public class EditNoteTest extends AppTest {
    String title, red, blue, yellow;

    /** A public food note of a new signed-in account: a text, then three photos each with its caption. */
    int foodNote() throws Exception {
        NoteFixtures.signIn("食客");
        title = NoteFixtures.photo("e/t_titleImg.jpg", 0x00ff00);
        red = NoteFixtures.photo("e/r_camera_1.jpg", 0xff0000);
        blue = NoteFixtures.photo("e/b_camera_2.jpg", 0x0000ff);
        yellow = NoteFixtures.photo("e/y_camera_3.jpg", 0xffff00);
        return NoteFixtures.addNote("1", "0", "西湖醋鱼", title, "早饭 &%&红 &%&蓝 &%&黄 &%&", red + ";" + blue + ";" + yellow + ";",
                "1010101");
    }

    /** The editor as the detail's "编辑" opens it. */
    static EditMyTravelActivity editor(int uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyTravelActivity.class)
                .putExtra("info", NoteFixtures.detail(uid)).putExtra("flag", 1);
        return Robolectric.buildActivity(EditMyTravelActivity.class, intent).setup().get();
    }

    /** Picks a photo in the gallery, handed back as the gallery app would. */
    static void pickPhoto(Activity editor) throws Exception {
        editor.findViewById(R.id.my_travel_add_photo_tv).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        File picked = File.createTempFile("picked", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", picked);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    static void save(Activity editor) {
        ((ViewGroup) editor.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
    }

    @Test
    public void editOwnFoodNoteFromItsDetail() throws Exception {
        int uid = foodNote();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelInfoActivity.class).putExtra("uid", uid).putExtra("type", "1");
        TravelInfoActivity detail = Robolectric.buildActivity(TravelInfoActivity.class, intent).setup().get();
        ViewGroup right = detail.findViewById(R.id.base_title_right);
        waitFor(() -> right.getChildCount() > 0);
        assertEquals("[编辑]", texts(right).toString());
        right.getChildAt(0).performClick();
        assertTrue(detail.isFinishing());
        Activity editor = startNext();
        ViewGroup box = editor.findViewById(R.id.my_travel_add_container);
        for (int n = 0; n < 2; n++) {  // the red photo, then the blue one, each after a long press and "yes"
            for (int i = 0; i < box.getChildCount(); i++)
                if (box.getChildAt(i) instanceof MyTravelImageView) {
                    box.getChildAt(i).performLongClick();
                    break;
                }
            ShadowDialog.getLatestDialog().findViewById(R.id.toast_dialog_postive_btn).performClick();
        }
        ((MyTravelEditText) box.getChildAt(1)).setInputTxt("");  // an emptied text box goes
        editor.findViewById(R.id.my_travel_add_txt_tv).performClick();
        ((MyTravelEditText) box.getChildAt(box.getChildCount() - 1)).setInputTxt("晚饭");
        pickPhoto(editor);
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("西湖美食");
        ((ImageEditText) editor.findViewById(R.id.my_travel_introdution_days)).setContentTxt("4");
        ((CheckBox) editor.findViewById(R.id.my_travel_is_share_cb)).setChecked(false);
        save(editor);
        waitFor(editor::isFinishing);
        assertEquals("修改成功！！", lastToast());
        MyTravelInfoBean note = NoteFixtures.detail(uid);
        assertEquals("西湖美食 4 1 1 " + title, note.getTitle() + " " + note.getTime() + " " + note.getType() + " " + note.getIsShare()
                + " " + note.getTitleImg());
        assertEquals("早饭 &%&蓝 &%&黄 &%&晚饭&%& &%& 1101101", note.getContent() + " " + note.getTravelPwd());
        String[] photos = note.getAllImgUrl().split(";");
        assertEquals(2, photos.length);
        assertEquals(yellow, photos[0]);
        assertEquals(200, ((HttpURLConnection) new URL(photos[1]).openConnection()).getResponseCode());
    }

    @Test
    public void eachMissingFieldIsRefusedAndNothingSent() throws Exception {
        int uid = foodNote();
        EditMyTravelActivity editor = editor(uid);
        int[] fields = {R.id.my_travel_introdution_days, R.id.my_travel_introdution_people, R.id.my_travel_introdution_spend};
        String[] toasts = {"好得也让人知道您去了几天嘛~", "好得也让人知道您几个人去嘛~", "好得也让人知道您花费多少嘛~"};
        for (int i = 0; i < fields.length; i++) {
            ImageEditText field = editor.findViewById(fields[i]);
            field.setContentTxt("");
            save(editor);
            assertEquals(toasts[i], lastToast());
            field.setContentTxt("5");
        }
        ViewGroup box = editor.findViewById(R.id.my_travel_add_container);
        List<MyTravelEditText> texts = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i) instanceof MyTravelEditText) texts.add((MyTravelEditText) box.getChildAt(i));
        for (MyTravelEditText text : texts) text.setInputTxt("");  // every text box emptied, first to last
        editor.findViewById(R.id.my_travel_add_txt_tv).performClick();  // and one left blank
        save(editor);
        assertEquals("游记内容怎么能空呢~", lastToast());
        ((MyTravelEditText) box.getChildAt(box.getChildCount() - 1)).setInputTxt("好吃");
        ((EditText) editor.findViewById(R.id.my_travel_add_title_txt)).setText("");
        save(editor);
        assertEquals("游记标题怎么能空呢~", lastToast());
        waitFor(() -> true);
        assertFalse(editor.isFinishing());
        assertEquals("3 早饭 &%&红 &%&蓝 &%&黄 &%&", NoteFixtures.detail(uid).getTime() + " " + NoteFixtures.detail(uid).getContent());
    }

    @Test
    public void aSaveTheServerFailsCanBeRetried() throws Exception {
        int uid = foodNote();
        EditMyTravelActivity editor = editor(uid);
        pickPhoto(editor);
        SharedPreferenceUtil.putString("HTTP_SERVER_INDEX_KEY", "Gone");  // the server answers 404
        save(editor);
        waitFor(() -> "网络连接失败，请稍后重新访问".equals(lastToast()));
        ShadowDialog.getLatestDialog().cancel();  // back key
        SharedPreferenceUtil.putString("HTTP_SERVER_INDEX_KEY", "TravelsServer");
        save(editor);
        waitFor(editor::isFinishing);
        MyTravelInfoBean note = NoteFixtures.detail(uid);
        assertEquals("早饭 &%&红 &%&蓝 &%&黄 &%& &%&", note.getContent());
        assertEquals(4, note.getAllImgUrl().split(";").length);
    }

    @Test
    public void deleteNoteFromMyFoodNotes() throws Exception {
        int uid = foodNote();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelIndexActivity.class).putExtra("type", "1");
        MyTravelIndexActivity mine = Robolectric.buildActivity(MyTravelIndexActivity.class, intent).setup().get();
        ListView list = mine.findViewById(R.id.my_travel_index_lv_id);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_dialog_postive_btn).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("游记不存在", NoteFixtures.send(SearMyTravelDetailServlet.ADDRESS, new SearMyTravelDetailServlet(uid)));
    }
}
