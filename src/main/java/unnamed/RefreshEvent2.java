package unnamed;

/**
 * Tells that the user's profile changed, so the statistics profile is built again.
 */
public class RefreshEvent2 {
}
