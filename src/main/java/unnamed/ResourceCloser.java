package unnamed;

public class ResourceCloser extends HttpRequestSender {
}
