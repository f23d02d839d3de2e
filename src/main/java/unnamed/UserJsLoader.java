/*
 * UserJsManager that loads user scripts listed in an XML manifest kept in the content cache.
 * startLoad notes whether the app version changed and queues the base class's task. That task's
 * thread calls onInit, which reads the stored manifest, reinstalls it from assets when the version
 * changed or reading failed, and then loads each listed file as a UserScript. Manifests passed to
 * handle replace the file list and scripts the same way. buildScript appends each active script's
 * code after whatever the base class builds.
 */
package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserJsLoader extends UserJsManager implements PayloadHandler {

    private List scriptFiles;
    private List activeScripts;
    private boolean alwaysReload;

    public UserJsLoader() {
        // Register content handler.
        ContentCache.getInstance().register(PageType.USERJS, this, null);
    }
    
    /**
     * Accepts only a document whose first element is UserJs. It collects each Resource's file when
     * PageType.USERJS.level is at least its since value (default 1) and the file exists, so level
     * 2 with since 3 skips it. Any error, including a missing fileName, returns false and keeps
     * the previous scriptFiles.
     */
    private boolean parseManifest(InputStream stream) {
        if (stream == null) {
            return false;
        }

        boolean success = false;
        try {
            List list = new ArrayList();
            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(stream, "UTF-8");
            parser.require(XmlPullParser.START_DOCUMENT, null, null);
            parser.next();
            parser.require(XmlPullParser.START_TAG, null, "UserJs");
            
            File dir = ContentCache.getInstance().getResDir(PageType.USERJS);
            do {
                parser.next();
                if (parser.getEventType() == XmlPullParser.START_TAG && "Resource".equals(parser.getName())) {
                    // Look for resources for this version.
                    String fileName = parser.getAttributeValue(null, "fileName");
                    final int since = CommonUtils.parseInt(parser.getAttributeValue(null, "since"), 1);
                    if (PageType.USERJS.level >= since) {
                        File file = new File(dir, fileName);
                        if (file.exists()) {
                            list.add(file);
                        }
                    }
                }
                if ("UserJs".equals(parser.getName())) {
                    final int type = parser.getEventType();
                    if (type == XmlPullParser.END_TAG) {
                        // The list is published only after the whole manifest has parsed.
                        scriptFiles = list;
                        success = true;
                        break;
                    }
                }
            } while (true);
        }
        catch (Exception e) {
            // Ignore exceptions.
        }
    
        return success;
    }


    /**
     * Files that fail to load are left out; while scriptFiles is null, activeScripts keeps its
     * previous value.
     */
    private void buildActiveScripts() {
        if (scriptFiles != null) {
            ArrayList list = new ArrayList();
            for (Object scriptFile : scriptFiles) {
                UserScript script = new UserScript();
                if (script.load((File) scriptFile)) {
                    list.add(script);
                }
            }
            activeScripts = list;
        }
    }

    /**
     * Load user JavaScript manifest file from cache.
     * 
     * @return True on success.
     */
    private boolean loadFromStorage() {
        FileInputStream stream = null;
        try {
            stream = ContentCache.getInstance().openContent(PageType.USERJS);
            return parseManifest(stream);
        }
        catch (Exception e) {
            // Ignore exceptions.
            return false;
        }
        finally {
            IoUtils.closeAll(new Closeable[]{});
        }
    }

    @Override
    public final UserJsManager startLoad(Context context) {
        final SettingsManager instance = SettingsManager.getInstance();
        // Must be set before super.startLoad queues the task whose onInit reads it.
        alwaysReload = instance.hasVersionNameChanged(context);
        return super.startLoad(context);
    }

    @Override
    protected final StringBuilder buildScript(String url) {
        assert url != null;
        StringBuilder builder = super.buildScript(url);
        if (builder == null) {
            // Unlike the base class, this never returns null, so deliver always calls the
            // callback, possibly with an empty string.
            builder = new StringBuilder(4 * 1024);
        }
        if (activeScripts != null) {
            List list = activeScripts;
            for (Object code : list) {
                UserScript script = (UserScript) code;
                final String scriptCode = script.getCodeFor(url);
                builder.append(scriptCode);
            }
        }
        return builder;
    }

    @Override
    public final boolean handle(byte[] content) {
        assert content != null;
        final ByteArrayInputStream bais = new ByteArrayInputStream(content);
        boolean success = false;
        // A manifest that fails to parse leaves the current scripts untouched.
        if (parseManifest(bais)) {
            success = true;
            buildActiveScripts();
        }

        return success;
    }

    @Override
    protected final void onInit(Context context) {
        super.onInit(context);

        // The retry's result is ignored; buildActiveScripts then uses whatever file list is
        // present, possibly none.
        if (alwaysReload || !loadFromStorage()) {
            // Install and retry.
            ContentCache.getInstance().installFromAssets(PageType.USERJS);
            loadFromStorage();
        }
        buildActiveScripts();
    }

}
