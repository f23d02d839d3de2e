package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	View container;
	ImageView image;
	TextView title;
	TextView brief;
	String url;

	private ItemHolder() {
	}

	ItemHolder(byte paramByte) {
		this();
	}
}
