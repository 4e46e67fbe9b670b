/*
 * Loads an HTML template from a raw resource, decoded as UTF-8 by StreamHelper, and substitutes
 * caller content for placeholder tokens. A resource that cannot be read ends in a
 * RuntimeException.
 */
package de.i42.baerhausen.util;

import android.content.Context;

import de.i42.baerhausen.R;

public class HTMLHelper {

    public static final String CONTENT_PLACEHOLDER = "{%CONTENT%}";
    public static final String LINK_PLACEHOLDER = "{%LINK%}";

    public static final String IFRAME_PLACEHOLDER = "{%IFRAME_URL%}";

    public static class Template {
        public static final int IMPRINT = R.raw.imprint;
    }

    public static String wrapInContext(
            final String content,
            final Context context,
            final int resourceId
    ) {
        // String.replace swaps every occurrence of the placeholder, and a template lacking it
        // comes back unchanged; a null content throws NullPointerException.
        return StreamHelper.InputStreamToString(context.getResources().openRawResource(resourceId))
                .replace(CONTENT_PLACEHOLDER, content);
    }

    public static String wrapInContext(
            final String content,
            final String link,
            final Context context,
            final int resourceId
    ) {
        // Content is substituted first, so a link placeholder appearing inside the content text is
        // also replaced by the link.
        return StreamHelper.InputStreamToString(context.getResources().openRawResource(resourceId))
                .replace(CONTENT_PLACEHOLDER, content)
                .replace(LINK_PLACEHOLDER, link);
    }

    public static String iframeInContext(final String content, final Context context, final int resourceId) {
        return StreamHelper.InputStreamToString(context.getResources().openRawResource(resourceId))
                .replace(IFRAME_PLACEHOLDER, content);
    }

    public static String rawHTMLContent(final Context context, final int resourceId) {
        return StreamHelper.InputStreamToString(context.getResources().openRawResource(resourceId));
    }
}
