// Stand-in for the Baidu map text overlay options: the label's text.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only text; Baidu's SDK also honours position, colours, rotation.
 */
public class TextOptions extends OverlayOptions {
	private String text;

	public TextOptions bgColor(int bgColor) {
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		return this;
	}

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions rotate(float rotate) {
		return this;
	}

	public TextOptions position(LatLng position) {
		return this;
	}

	public String getText() {
		return text;
	}
}
