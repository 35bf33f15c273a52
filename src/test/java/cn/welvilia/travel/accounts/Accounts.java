package cn.welvilia.travel.accounts;

import static cn.welvilia.travel.AppTest.post;
import static org.junit.Assert.assertEquals;

import cn.welvilia.travel.platfrom.ModifyAvaterServlet;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

/** Steps the accounts tests share: users' avatars. */
final class Accounts {
    /** Stores a small PNG in the image storage and makes it the account's avatar; answers its URL. */
    static String giveAvatar(String phone) throws Exception {
        String url = SharedPreferenceUtil.getString("IMAGE_HOST", "") + "avatar/" + phone + ".png";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", put.getOutputStream());
        assertEquals(200, put.getResponseCode());
        assertEquals("0", JsonUtil.json2bean(post(ModifyAvaterServlet.ADDRESS, new ModifyAvaterServlet(phone, url)),
                ModifyAvaterServlet.ModifyAvaterServletRsp.class).getFlag());
        return url;
    }
}
