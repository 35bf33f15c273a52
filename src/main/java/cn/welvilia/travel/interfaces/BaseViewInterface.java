package cn.welvilia.travel.interfaces;

/**
 * 父view接口
 */
public interface BaseViewInterface {

	/**
	 * view id 和资源的 id 绑定
	 */
	public void initView();

	/**
	 * 初始化界面监听器
	 */
	public void initListener();

}
