package cn.welvilia.travel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welvilia.travel.bean.PushPostBarBean.PushPostBarBeanRequest;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ParDBOpreation {
	private SQLiteDatabase db;
	private Context context;

	public ParDBOpreation(Context context) {
		this.context = context;
	}

	public void opendb(Context context) {
		MessageDBHelper dbHelper = new MessageDBHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public void closedb() {
		if (db.isOpen())
			db.close();
	}

	public void inserMessage(PushPostBarBeanRequest bean) {
		opendb(context);
		ContentValues values = new ContentValues();
		values.put("phone", SharedPreferenceUtil.getString("ACCOUNT", ""));
		values.put("type", bean.getType());
		values.put("account", bean.getAccount());
		values.put("title", bean.getTitle());
		values.put("nickName", bean.getNickName());

		values.put("rNickName", bean.getrNickName());
		values.put("avaterImg", bean.getAvaterImg());
		values.put("time", bean.getTime());
		values.put("content", bean.getContent());
		values.put("fid", bean.getFid());
		db.insert(MessageDBHelper.POSTBAR_MSG_TABLE, null, values);
		L.i("未读消息 插入数据库成功");
		closedb();
	}

	public List<PushPostBarBeanRequest> readMessage(String phone) {
		List<PushPostBarBeanRequest> result = new ArrayList<PushPostBarBeanRequest>();

		opendb(context);
		String sql = "SELECT * FROM " + MessageDBHelper.POSTBAR_MSG_TABLE + " where phone = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { phone });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String account = cursor.getString(cursor
						.getColumnIndex("account"));
				String title = cursor
						.getString(cursor.getColumnIndex("title"));
				String nickName = cursor.getString(cursor
						.getColumnIndex("nickName"));

				String rNickName = cursor.getString(cursor
						.getColumnIndex("rNickName"));
				String avaterImg = cursor.getString(cursor
						.getColumnIndex("avaterImg"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String content = cursor.getString(cursor
						.getColumnIndex("content"));
				int fid = cursor.getInt(cursor.getColumnIndex("fid"));
				PushPostBarBeanRequest bean = new PushPostBarBeanRequest(type,
						account, nickName, rNickName, avaterImg, time, content,
						fid, title);
				result.add(bean);
			}
			cursor.close();
		}
		closedb();
		return result;
	}

	public void clearMessage(String phone) {
		opendb(context);
		db.delete(MessageDBHelper.POSTBAR_MSG_TABLE, "phone = ?",
				new String[] { phone });
		closedb();
	}
}
