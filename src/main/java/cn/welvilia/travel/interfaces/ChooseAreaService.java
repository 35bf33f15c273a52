package cn.welvilia.travel.interfaces;

public interface ChooseAreaService {
	/**
	 * Parameter order mixes names and ids: city name first, province name last.
	 */
	public void chooseCityName(String cityName, int provinceId, int cityId,
			String ProvinceName);

	public void getResultId(String result);
}
