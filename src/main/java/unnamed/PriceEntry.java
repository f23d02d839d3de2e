package unnamed;

/**
 * One offer of a price comparison: the shop's title, its price and the offer's URL.
 */
public final class PriceEntry {
    public final String title;
    public final double price;
    public final String url;

    public PriceEntry(String title, double price, String url) {
        this.title = title;
        this.price = price;
        this.url = url;
    }
}
