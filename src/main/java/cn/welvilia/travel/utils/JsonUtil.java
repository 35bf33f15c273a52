package cn.welvilia.travel.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON转换工具类,依赖库为Alibaba fastJson
 *
 */
public class JsonUtil {

	private static final String OBJ_TAG = "obj";
	private static final String LIST_TAG = "list";

	/**
	 * 对相应数据实体类封装成json字符串
	 * @param bean 数据实体对象，T为相应数据实体类
	 */
	public static <T> String bean2json(T bean) {
		return JSON.toJSONString(bean);
	}

	/**封装成相应数据实体类
	 * @param json Json文本数据
	 * @param cls 相应数据实体类的Class对象
	 * @param <T> 数据实体类型
	 * @return 实例化的数据实体对象
	 */
	public static <T> T json2bean(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	/**
	 * 对Json数据进行封装,取得放置在默认Tag节点上的对象
	 * @param json Json文本数据
	 * @param cls 数据实体类型的Class对象
	 * @param <T> 数据实体类型
	 * @return 实例化的数据实体对象
	 */
	public static <T> T json2Obj(String json, Class<T> cls) {
		// The input must be a JSON object. The value under "obj" is taken as text and parsed
		// again, so {"obj":{"id":1}} yields the bean parsed from {"id":1}.
		JSONObject js = JSON.parseObject(json);
		return JSON.parseObject(js.getString(OBJ_TAG), cls);
	}

	/**
	 * 对Json数据进行封装,取得放置在指定Tag节点上的对象
	 * @param json Json文本数据
	 * @param tag 标签
	 * @param cls 数据实体类型的Class对象
	 * @param <T> 数据实体类型
	 * @return 实例化的数据实体对象
	 */
	public static <T> T json2Obj(String json, String tag, Class<T> cls) {
		JSONObject js = JSON.parseObject(json);
		// Same as above with a caller-chosen key in place of "obj".
		return JSON.parseObject(js.getString(tag), cls);
	}

	/**
	 *  对Json数据进行解析,并封装到为List对象中
	 * @param json Json文本数据
	 * @param cls 数据实体类型的Class对象
	 * @param <T> 数据实体类型
	 * @return 存放在List中的相应Class对象
	 */
	public static <T> List<T> jsonArray2List(String json, Class<T> cls) {
		// Expects the array under "list", for example {"list":[{...},{...}]}, and parses it into
		// cls elements.
		JSONObject js = JSON.parseObject(json);
		return JSON.parseArray(js.getString(LIST_TAG), cls);
	}

	/**
	 * 对Json数据进行解析,并封装到为List对象中
	 * @param json Json文本数据
	 * @param tag 标签
	 * @param cls 数据实体类型的Class对象
	 * @param <T> 数据实体类型
	 * @return 存放在List中的相应Class对象
	 */
	public static <T> List<T> jsonArray2List(String json, String tag, Class<T> cls) {
		JSONObject js = JSON.parseObject(json);
		// Same as above with a caller-chosen key in place of "list".
		return JSON.parseArray(js.getString(tag), cls);
	}
}
