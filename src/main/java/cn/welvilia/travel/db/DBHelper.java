package cn.welvilia.travel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welvilia.travel.bean.City;
import cn.welvilia.travel.bean.CityBean;
import cn.welvilia.travel.bean.Province;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {
	String filePath = "data/data/cn.welvilia.travel/databases/travel.db";
	String pathStr = "data/data/cn.welvilia.travel/databases/";
	SQLiteDatabase database;

	private static final String[] P_COLUMNS = { "_id", "PROVINCE_ID",
			"PROVINCE" };

	private static final String[] C_COLUMNS = { "_id", "CITY_ID", "CITY",
			"FATHER_ID" };
	private static final String[] ALL_COLUMNS = { "id", "cityId", "cityName",
			"provinceId" };
	private Context context;

	public DBHelper(Context context) {
		this.context = context;
		filePath = context.getDatabasePath("travel.db").getPath();
		pathStr = new File(filePath).getParent();
		openDatabase(context);
	}

	public SQLiteDatabase openDatabase(Context context) {
		System.out.println("filePath:" + filePath);
		File dbFile = new File(filePath);
		if (dbFile.exists()) {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			return database;
		} else {
			// Copy the bundled database out of the assets on first use
			File path = new File(pathStr);
			path.mkdir();
			try (InputStream is = context.getAssets().open("travel.db");
					FileOutputStream fos = new FileOutputStream(dbFile)) {
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
				// No partial copy is kept, so the next open copies again.
				dbFile.delete();
				return null;
			}
			database = openDatabase(context);
			return database;
		}
	}

	public List<Province> getAllProvinces() {
		checkDB();
		List<Province> list = new ArrayList<Province>(35);
		if (database == null) {
			return list;
		}
		Cursor c = database.query("province", P_COLUMNS, null, null, null, null,
				"_id");

		if (c != null) {
			if (c.moveToFirst()) {
				do {

					Province p = new Province();

					p.setProvinceID(c.getInt(c
							.getColumnIndex("PROVINCE_ID")));
					p.setProvince(c.getString(c
							.getColumnIndex("PROVINCE")));
					list.add(p);
				} while (c.moveToNext());
			}
			c.close();
		}
		return list;
	}

	public List<City> getAllCitys(int provinceid) {
		checkDB();
		List<City> list = new ArrayList<City>(35);
		if (database == null) {
			return list;
		}
		Cursor c = database.query("city_temp", C_COLUMNS, "FATHER_ID"
				+ "=?", new String[] { "" + provinceid }, null, null,
				"_id");
		if (c != null) {
			if (c.moveToFirst()) {
				do {

					City p = new City();
					p.setCityID(c.getInt(c.getColumnIndex("CITY_ID")));
					p.setCity(c.getString(c.getColumnIndex("CITY")));
					list.add(p);
				} while (c.moveToNext());
			}
			c.close();
		}
		return list;
	}

	public List<CityBean> getCityId(String cityName) {
		List<CityBean> list = new ArrayList<CityBean>();
		if (cityName.contains("市")) {
			String s = cityName.substring(0, cityName.indexOf("市"));
			checkDB();
			if (database == null) {
				return list;
			}
			Cursor c = database.query("city", ALL_COLUMNS, "cityName=?",
					new String[] { "" + s }, null, null, "id");
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						CityBean cb = new CityBean();
						cb.setCityName(c.getString(c.getColumnIndex("cityName")));
						cb.setCityId(c.getString(c.getColumnIndex("cityId")));
						cb.setProvinceId(c.getString(c
								.getColumnIndex("provinceId")));
						list.add(cb);
					} while (c.moveToNext());
				}
				c.close();
			}
		} else {
			CityBean cb = new CityBean();
			cb.setCityName(cityName);
			list.add(cb);
		}
		return list;
	}

	private void checkDB() {
		if (database == null) {
			openDatabase(context);
		}
	}
}
