/*
 * Gives a registered phone an avatar: a black 4x4 PNG is stored under avatar/<phone>.png, then
 * ModifyAvaterServlet makes that URL the account's avatar.
 */
package cn.welvilia.travel.accounts;

import static cn.welvilia.travel.AppTest.post;
import static cn.welvilia.travel.AppTest.stored;
import static org.junit.Assert.assertEquals;

import cn.welvilia.travel.platfrom.ModifyAvaterServlet;
import cn.welvilia.travel.utils.JsonUtil;

/** Steps the accounts tests share: users' avatars. */
final class Accounts {
    /** Stores a small PNG in the image storage and makes it the account's avatar; answers its URL. */
    static String giveAvatar(String phone) throws Exception {
        String url = stored("avatar/" + phone + ".png", 0);
        // A flag of "0" counts as accepted; anything else fails the calling test.
        assertEquals("0", JsonUtil.json2bean(post(ModifyAvaterServlet.ADDRESS, new ModifyAvaterServlet(phone, url)),
                ModifyAvaterServlet.ModifyAvaterServletRsp.class).getFlag());
        return url;
    }
}
