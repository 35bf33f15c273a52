package cn.welvilia.travel.notes;

import static cn.welvilia.travel.AppTest.post;

import cn.welvilia.travel.bean.MyTravelInfoBean;
import cn.welvilia.travel.platfrom.AddMyTravelInfo;
import cn.welvilia.travel.platfrom.SearMyTravelDetailServlet;
import cn.welvilia.travel.platfrom.SearchMyTravelIndexServlet;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

/** Notes and photos for the note tests, made through the server with the app's own request classes. */
final class NoteFixtures {
    /** A note of the signed-in account as the editor sends it; its uid. */
    static int addNote(String type, String title, String titleImg, String content, String imgs, String pwd) throws Exception {
        String account = SharedPreferenceUtil.getString("ACCOUNT", "");
        post(AddMyTravelInfo.ADDRESS, new AddMyTravelInfo(type, "3", "2016-5-1", "2", "800", "杭州西湖", title, titleImg, content, imgs,
                account, "", SharedPreferenceUtil.getString("NICKNAME", ""), pwd, "0", 0));
        return JsonUtil.json2bean(post(SearchMyTravelIndexServlet.ADDRESS, new SearchMyTravelIndexServlet(account, type)),
                SearchMyTravelIndexServlet.SearchMyTravelIndexServletRsp.class).getList().get(0).getUid();
    }

    static MyTravelInfoBean detail(int uid) throws Exception {
        return JsonUtil.json2bean(post(SearMyTravelDetailServlet.ADDRESS, new SearMyTravelDetailServlet(uid)),
                SearMyTravelDetailServlet.SearMyTravelDetailServletRsp.class).getInfo();
    }

    static void png(OutputStream out, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 4, 4, java.util.Collections.nCopies(16, rgb).stream().mapToInt(i -> i).toArray(), 0, 4);
        ImageIO.write(image, "png", out);
    }

    /** A one-colour photo put in the image storage; its URL. */
    static String photo(String key, int rgb) throws Exception {
        String url = SharedPreferenceUtil.getString("IMAGE_HOST", "") + key;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            png(out, rgb);
        }
        c.getResponseCode();
        return url;
    }
}
