package cn.welvilia.travel.http;

/**
 * 描述：成功回复时交给 ServerListener 的分页结果（不带字段）
 */
public class PagingResult {
}
