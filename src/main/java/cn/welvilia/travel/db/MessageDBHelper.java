package cn.welvilia.travel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welvilia.travel.utils.L;

public class MessageDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "message.db";

	private final static int version = 1;
	public static final String POSTBAR_MSG_TABLE = "postBar";
	public static final String WORD_MSG_TABLE = "word";

	public MessageDBHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String bar_sql = "CREATE TABLE `postBar` ("
				+ "  `pid` INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "  `phone` varchar(128) NOT NULL,"
				+ "  `type` int(11) NOT NULL,"
				+ "  `account` varchar(128)  NOT NULL,"
				+ "  `title` varchar(512)  NOT NULL,"
				+ "  `nickName` varchar(64)  NOT NULL,"
				+ "  `rNickName` varchar(64) NOT NULL,"
				+ "  `avaterImg` varchar(256)  NOT NULL,"
				+ "  `time` varchar(64)  NOT NULL,"
				+ "  `content` text  NOT NULL," + "  `fid` int(11) NOT NULL" + ");";
		db.execSQL(bar_sql);
		L.i("帖子 未读信息表创建成功！");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
