/*
 * Holds one error-page link and renders it as an HTML fragment: an optional inline icon followed
 * by an anchor. The icon file's text is used as base64 PNG data with its newlines removed; an
 * empty path or an empty file gives no image. A link without a url becomes a colored anchor with
 * no href. A link with a url also gets the url and the id link_to_click.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;

public final class ErrorPageLink
{

    private final String color;
    final String url;
    private final String iconPath;
    private final String text;

    public ErrorPageLink(String s, String s1, String s2, String s3)
    {
        text = s;
        url = s1;
        color = s2;
        iconPath = s3;
    }

    public final String toHtml()
    {
        String s1;
        String s2;
        String s = "";
        if(!TextUtils.isEmpty(iconPath))
        {
            File file = new File(iconPath);
            Charset charset = Charset.defaultCharset();
            s1 = FileUtils.readText(file, charset);
            s = "";
            if(!TextUtils.isEmpty(s1))
                s = String.format(Locale.US, "<img id=\\\"icon\\\" src=\\\"data:image/png;base64,%s\\\" />&nbsp;", new Object[] {
                    s1.replace("\n", "")
                });
        }
        if(TextUtils.isEmpty(url))
        {
            Locale locale1 = Locale.US;
            Object aobj1[] = new Object[2];
            aobj1[0] = color;
            aobj1[1] = text;
            s2 = String.format(locale1, "<a style=\\\"color:%s\\\">%s</a>", aobj1);
        } 
        
        else
        {
            Locale locale = Locale.US;
            Object aobj[] = new Object[3];
            aobj[0] = url;
            aobj[1] = color;
            aobj[2] = text;
            s2 = String.format(locale, "<a href=\\\"%s\\\" id=\\\"link_to_click\\\" style=\\\"color:%s\\\">%s</a>", aobj);
        }
        return s + s2;
    }
}
