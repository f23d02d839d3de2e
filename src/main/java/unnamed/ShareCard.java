/*
 * Holds a share card's image, title and subtitle; only the no-argument constructor sets enabled,
 * and the others leave it false.
 */
package unnamed;

import android.graphics.Bitmap;

public class ShareCard {
	public boolean enabled;

	public Bitmap image;

	public String subtitle;

	public String title;

	public ShareCard() {
		enabled = true;
	}

	public ShareCard(Bitmap image) {
		this.image = image;
	}

	public ShareCard(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}
}
