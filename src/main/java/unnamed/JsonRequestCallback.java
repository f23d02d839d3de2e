/*
 * Handles the HTTP result of a JSON view's refresh request. When the view parses the response, the
 * callback shows the first page again and writes the raw JSON to a file in the app's "leftscreen"
 * directory. It also records the fetch's month, day and hour, which the view's scheduling compares
 * against.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Calendar;

final class JsonRequestCallback extends JsonRequestBase
{
    final JsonBasedLeftScreenView view;

    JsonRequestCallback(JsonBasedLeftScreenView v) {
        super();

        this.view = v;
    }

    @Override
    public final void onFailure(int errorcode, String response, Throwable e) {
        // A failure changes no stored data or timestamps, so the next staleness check still sees
        // old data.
        new StringBuilder("request failed in LeftScreenJsonBasedView, statusCode = ").append(errorcode).append(", response = ").append(response).append(", throwable = ").append(e);
    }

    @Override
    public final void onSuccess(String resp) {
        // A response that does not parse is neither shown nor saved.
        if (this.view.parseItems(resp))
        {
            this.view.refreshPage();
            Calendar calendar = Calendar.getInstance();
            final int mon = calendar.get(2);
            final int day = calendar.get(5);
            final int hour = calendar.get(11);
            LocalStorage storage = LocalStorage.getInstance();
            String key = this.view.getStatName() + "_jsondata";
            // Saved under the same name and directory that LocalStorage.readFile reads, so
            // initialize can show this data on the next start.
            FileUtils.writeText(resp, new File(DeviceInfo2.getAppContext().getDir("leftscreen", 0), key), Charset.defaultCharset());
            // The three values are staged on LocalStorage's shared editor and written together by
            // commit.
            storage.putInt(this.view.getStatName() + "_month", mon)
                    .putInt(this.view.getStatName() + "_day", day)
                    .putInt(this.view.getStatName() + "_hour", hour).commit();
        }
    }
}
