/*
 * A signed-in reader opens a note that another account stored, checks how the detail screen lays
 * out its text and photos, comments on it twice and shares it. Photos are told apart by the colour
 * of their top-left pixel, which matches the colour each image was stored with. The detail
 * activity's controller is kept so that pausing and resuming it can play the return from the
 * comment list, after which the comment count is checked again.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.activitys.myTravel.TravelInfoActivity;
import cn.welvilia.travel.ui.widget.ShowDeatailImageView;

import com.umeng.socialize.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The detail of someone else's note (TravelInfoActivity); one's own is edited from it in EditNoteTest. */
public class NoteDetailTest extends AppTest {
    /** The colour a photo shows ("?" while it loads). */
    static String colour(ImageView view) {
        // Masks off alpha before toHexString, which drops leading zeros: red gives "ff0000", green
        // 0x00ff00 gives "ff00" and blue 0x0000ff gives "ff". A drawable that is not yet a
        // BitmapDrawable reads as "?".
        return view.getDrawable() instanceof BitmapDrawable
                ? Integer.toHexString(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff) : "?";
    }

    /** The note's body as shown: its texts, and each photo as its colour. */
    static List<String> body(Activity detail) {
        List<String> out = new ArrayList<>();
        ViewGroup box = detail.findViewById(R.id.my_travel_info_container);
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            // Each child is a photo widget or a text view. Photos become their colour and anything
            // else its first text, so the list keeps the on-screen order of paragraphs and photos.
            out.add(v instanceof ShowDeatailImageView ? colour(((ShowDeatailImageView) v).getImageView()) : texts(v).get(0));
        }
        return out;
    }

    @Test
    public void readCommentOnAndShareSomeoneElsesNote() throws Exception {
        signIn("作者");
        String green = stored("d/g_titleImg.jpg", 0x00ff00);
        // The content holds three paragraphs, each ended by " &%&", and the photo field holds two
        // URLs joined by ";". The screen interleaves them as paragraph, photo, paragraph, photo,
        // paragraph, which is the five-item list asserted below.
        int uid = addNote("0", "西湖三日", "杭州西湖", "0", green, "第一天 &%&红色 &%&蓝色 &%&", stored("d/r_camera_1.jpg", 0xff0000)
                + ";" + stored("d/b_camera_2.jpg", 0x0000ff) + ";", "10101");
        // The note is read by a second account, not its author.
        signIn("读者");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelInfoActivity.class).putExtra("uid", uid)
                .putExtra("type", "0").putExtra("avater_utl", "");  // as the square opens it
        ActivityController<TravelInfoActivity> controller = Robolectric.buildActivity(TravelInfoActivity.class, intent).setup();
        TravelInfoActivity detail = controller.get();
        TextView comments = detail.findViewById(R.id.my_travel_info_get_com_btn_id);
        ImageView title = detail.findViewById(R.id.my_travel_info_hean_img);
        // Waits for five body items, every photo decoded (no "?"), the title photo and the comment
        // count, since each of them arrives on its own.
        waitFor(() -> body(detail).size() == 5 && !body(detail).contains("?") && !colour(title).equals("?")
                && comments.getText().equals("0 评论"));
        assertEquals(Arrays.asList("第一天 ", "ff0000", "红色 ", "ff", "蓝色 "), body(detail));
        assertEquals("ff00", colour(title));
        // The header values are found among all the texts in the window, not in particular views.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("西湖三日", "作者", "2016-5-1", "2", "3", "800")));

        View send = detail.findViewById(R.id.my_travel_info_comd_btn_id);
        send.performClick();
        // An empty comment only produces this toast; no comment list is opened.
        assertEquals("评论不能为空！", lastToast());
        ((EditText) detail.findViewById(R.id.my_travel_info_com_txt_id)).setText("写得真好");
        send.performClick();
        // A successful comment opens CommentIndexActivity, which lists the new comment under the
        // note's header.
        Activity list = startNext();
        assertEquals("评论成功", lastToast());
        assertEquals(CommentIndexActivity.class, list.getClass());
        waitFor(() -> texts(list.findViewById(R.id.comment_index_listview)).contains("写得真好"));
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("西湖三日", "作者", "2016-5-1")));
        controller.pause().resume();  // back from the comments
        // The count is checked only after resume, where the screen brings it up to date.
        waitFor(() -> comments.getText().equals("1 评论"));
        ((EditText) detail.findViewById(R.id.my_travel_info_com_txt_id)).setText("再来一次");
        send.performClick();
        startNext();
        controller.pause().resume();  // back again: the count follows every return
        waitFor(() -> comments.getText().equals("2 评论"));

        ((ViewGroup) detail.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        // The share button records its request; the last entry of UMSocialService.SHARED is the
        // one just made, and its image is the note's title photo URL.
        UMSocialService.Share share = UMSocialService.SHARED.get(UMSocialService.SHARED.size() - 1);
        assertEquals("爱游记|西湖三日,我在爱游记,看到作者的游记很精彩|" + green, share.title + "|" + share.text + "|" + share.imageUrl);
    }
}
