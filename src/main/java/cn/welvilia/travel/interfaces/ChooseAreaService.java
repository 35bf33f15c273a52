package cn.welvilia.travel.interfaces;

public interface ChooseAreaService {
	/**
	 * level 0: name is the chosen city; level 1: a province was chosen and its cities are to be shown.
	 */
	public void chooseCityName(String provinceName, int provinceId, int level,
			String name);

	public void getResultId(String result);
}
