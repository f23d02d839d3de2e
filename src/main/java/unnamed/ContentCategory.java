/*
 * Three content categories that a ContentRecord can be tagged with.
 */
package unnamed;

public enum ContentCategory {
    ETAO,
    HUIHUI,
    OUPENG
}
