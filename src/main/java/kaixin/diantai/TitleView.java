/*
 * A tab label that stores the position a caller gives it and switches between two color schemes.
 */
package kaixin.diantai;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/* 分类标签:记住自己的序号,选中时蓝底白字,未选中时浅灰底黑字 */
public class TitleView extends TextView {
	private int index;

	public TitleView(Context context) {
		super(context);
		setPadding(24, 12, 24, 12);
		// Every new label starts unselected. index stays 0 until setIndex is called.
		setSelectedState(0);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Only state 1 selects the label. Any other value, such as 0 or 2, shows the unselected
	 * colors.
	 */
	public void setSelectedState(int state) {
		setTextColor(state == 1 ? Color.WHITE : Color.BLACK);
		setBackgroundColor(state == 1 ? Color.rgb(0x1e, 0x6f, 0xd9) : Color.rgb(0xe0, 0xe0, 0xe0));
	}
}
